// Stand-in for the Minecraft server's API: a click in the creative inventory, also an
// InventoryClickEvent.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;

public class InventoryCreativeEvent extends InventoryClickEvent {
	public InventoryCreativeEvent(Player player) {
		super(player);
	}
}
