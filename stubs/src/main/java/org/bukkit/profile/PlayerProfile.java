// Stand-in for the Minecraft server's API.
package org.bukkit.profile;

import java.util.UUID;

/**
 * Unlike Bukkit's PlayerProfile interface, this one has no getters for its id or name.
 */
public class PlayerProfile {
	private final UUID uniqueId;
	private final String name;
	private final PlayerTextures textures = new PlayerTextures();

	public PlayerProfile(UUID uniqueId, String name) {
		this.uniqueId = uniqueId;
		this.name = name;
	}

	public PlayerTextures getTextures() {
		return textures;
	}
}
