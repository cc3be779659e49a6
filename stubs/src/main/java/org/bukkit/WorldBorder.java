// Stand-in for the Minecraft server's API: a world's border, kept.
package org.bukkit;

public class WorldBorder {
	double centerX, centerZ, size = 59999968;

	public void setCenter(double x, double z) {
		centerX = x;
		centerZ = z;
	}

	public void setSize(double size) {
		this.size = size;
	}

	public double getSize() {
		return size;
	}
}
