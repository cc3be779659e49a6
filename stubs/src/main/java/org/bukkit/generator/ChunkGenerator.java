// Stand-in for the Minecraft server's API: a world's generator, asked once for each new chunk.
package org.bukkit.generator;

import java.util.Random;

import org.bukkit.Material;
import org.bukkit.World;

public abstract class ChunkGenerator {
	/** Writes into the chunk's blocks, with x and z from 0 to 15 inside the chunk. */
	public static class ChunkData {
		private final World world;
		private final int chunkX, chunkZ;

		public ChunkData(World world, int chunkX, int chunkZ) {
			this.world = world;
			this.chunkX = chunkX;
			this.chunkZ = chunkZ;
		}

		public void setBlock(int x, int y, int z, Material material) {
			world.getBlockAt(chunkX * 16 + x, y, chunkZ * 16 + z).setType(material);
		}
	}

	public void generateNoise(WorldInfo worldInfo, Random random, int chunkX, int chunkZ, ChunkData chunkData) {
	}
}
