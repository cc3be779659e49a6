// Stand-in for the Minecraft server's API: one block of a World, holding its type.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

public class Block {
	private final Location location;
	private Material type = Material.AIR;

	public Block(World world, int x, int y, int z) {
		location = new Location(world, x, y, z);
	}

	public Location getLocation() {
		return location;
	}

	public Material getType() {
		return type;
	}

	public void setType(Material type) {
		this.type = type;
	}
}
