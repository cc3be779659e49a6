// Stand-in for the Minecraft server's API: a head's meta, with the profile whose skin it shows.
package org.bukkit.inventory.meta;

import org.bukkit.profile.PlayerProfile;

public class SkullMeta extends ItemMeta {
	private PlayerProfile ownerProfile;

	public PlayerProfile getOwnerProfile() {
		return ownerProfile;
	}

	public void setOwnerProfile(PlayerProfile profile) {
		ownerProfile = profile;
	}
}
