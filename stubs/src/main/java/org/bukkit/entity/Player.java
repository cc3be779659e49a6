// Stand-in for the Minecraft server's API: a player with a position, a looking direction, a game
// mode and an inventory.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.event.player.PlayerChangedWorldEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class Player extends CommandSender {
	private static final double EYE_HEIGHT = 1.62;

	private Location location;
	private double[] direction = {0, 0, 1};
	private GameMode gameMode = GameMode.SURVIVAL;
	private final PlayerInventory inventory = new PlayerInventory();

	public Player(String name, Location location) {
		super(name, false);
		this.location = location;
	}

	/** The same for every Player object of one name, as on a server in offline mode. */
	public UUID getUniqueId() {
		return UUID.nameUUIDFromBytes(("OfflinePlayer:" + getName()).getBytes(StandardCharsets.UTF_8));
	}

	public Location getLocation() {
		return location;
	}

	public World getWorld() {
		return location.getWorld();
	}

	/** A move to another world fires PlayerChangedWorldEvent after it. */
	public boolean teleport(Location to) {
		World from = getWorld();
		location = to;
		if (from != to.getWorld()) {
			Bukkit.getPluginManager().callEvent(new PlayerChangedWorldEvent(this, from));
		}
		return true;
	}

	public GameMode getGameMode() {
		return gameMode;
	}

	public void setGameMode(GameMode gameMode) {
		this.gameMode = gameMode;
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	public ItemStack getItemInHand() {
		return inventory.getItemInHand();
	}

	public boolean isOnline() {
		return Bukkit.getOnlinePlayers().contains(this);
	}

	/** Turns the player's eyes towards a point. */
	public void lookAt(double x, double y, double z) {
		direction = new double[] {x - location.getX(), y - location.getY() - EYE_HEIGHT, z - location.getZ()};
	}

	/**
	 * Walks from the eyes along the looking direction: the first block that is not transparent
	 * within maxDistance, else the last block reached. A null set makes only AIR transparent.
	 */
	public Block getTargetBlock(Set<Material> transparent, int maxDistance) {
		Set<Material> passable = transparent == null ? Set.of(Material.AIR) : transparent;
		double length = Math.sqrt(direction[0] * direction[0] + direction[1] * direction[1] + direction[2] * direction[2]);
		Block block = null;
		for (double step = 0; step <= maxDistance; step += 0.01) {
			block = getWorld().getBlockAt(new Location(getWorld(), location.getX() + direction[0] / length * step,
					location.getY() + EYE_HEIGHT + direction[1] / length * step, location.getZ() + direction[2] / length * step));
			if (!passable.contains(block.getType())) {
				break;
			}
		}
		return block;
	}
}
