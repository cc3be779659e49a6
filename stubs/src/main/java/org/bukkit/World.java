// Stand-in for the Minecraft server's API: a world whose blocks are kept in memory. A chunk is made
// the first time one of its blocks is asked for: by the world's generator, or flat (GRASS_BLOCK at
// y 64) for a world without one.
package org.bukkit;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;

import org.bukkit.block.Block;
import org.bukkit.generator.ChunkGenerator;
import org.bukkit.generator.WorldInfo;

public class World implements WorldInfo {
	private record Position(int x, int y, int z) {
	}

	private final String name;
	private final ChunkGenerator generator;
	private final Map<Position, Block> blocks = new HashMap<>();
	private final Set<Position> chunks = new HashSet<>();
	private final WorldBorder worldBorder = new WorldBorder();
	final Map<String, Object> gameRules = new TreeMap<>();

	public World(String name, ChunkGenerator generator) {
		this.name = name;
		this.generator = generator;
	}

	public String getName() {
		return name;
	}

	public Block getBlockAt(int x, int y, int z) {
		int chunkX = Math.floorDiv(x, 16), chunkZ = Math.floorDiv(z, 16);
		if (chunks.add(new Position(chunkX, 0, chunkZ))) {
			if (generator != null) {
				generator.generateNoise(this, new Random(), chunkX, chunkZ, new ChunkGenerator.ChunkData(this, chunkX, chunkZ));
			} else {
				for (int i = 0; i < 256; i++) {
					getBlockAt(chunkX * 16 + i / 16, 64, chunkZ * 16 + i % 16).setType(Material.GRASS_BLOCK);
				}
			}
		}
		return blocks.computeIfAbsent(new Position(x, y, z), position -> new Block(this, x, y, z));
	}

	public Block getBlockAt(Location location) {
		return getBlockAt(location.getBlockX(), location.getBlockY(), location.getBlockZ());
	}

	/** Stands on the highest block at x 0, z 0. */
	public Location getSpawnLocation() {
		int y = 319;
		while (y > -64 && getBlockAt(0, y, 0).getType() == Material.AIR) {
			y--;
		}
		return new Location(this, 0.5, y + 1, 0.5);
	}

	public WorldBorder getWorldBorder() {
		return worldBorder;
	}

	public <T> boolean setGameRule(GameRule<T> rule, T value) {
		gameRules.put(rule.getName(), value);
		return true;
	}

	@SuppressWarnings("unchecked")
	public <T> T getGameRuleValue(GameRule<T> rule) {
		return (T) gameRules.get(rule.getName());
	}
}
