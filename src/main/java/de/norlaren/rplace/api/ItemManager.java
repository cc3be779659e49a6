/*
 * Holds one ItemStack and the meta read from it once at construction; setDisplayName edits that
 * meta, and build writes it back onto the same stack and returns it.
 */
package de.norlaren.rplace.api;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Builds an item with a display name.
 */
public class ItemManager {
	private final ItemStack item;
	private final ItemMeta meta;

	public ItemManager(Material material) {
		this(new ItemStack(material));
	}

	public ItemManager(ItemStack item) {
		this.item = item;
		this.meta = item.getItemMeta();
	}

	public ItemManager setDisplayName(String name) {
		meta.setDisplayName(name);
		return this;
	}

	public ItemStack build() {
		item.setItemMeta(meta);
		return item;
	}
}
