package de.norlaren.rplace.utils;

import java.util.Random;

import org.bukkit.Material;
import org.bukkit.generator.ChunkGenerator;
import org.bukkit.generator.WorldInfo;

/**
 * The canvas world: BEDROCK at y 69 in every column and nothing else, the layer that the reset
 * refills and PlayerEvents paints.
 */
public class Generator extends ChunkGenerator {

	@Override
	public void generateNoise(WorldInfo worldInfo, Random random, int chunkX, int chunkZ, ChunkData chunkData) {
		for(int x = 0; x < 16; x++) {
			for(int z = 0; z < 16; z++) {
				chunkData.setBlock(x, 69, z, Material.BEDROCK);
			}
		}
	}
}
