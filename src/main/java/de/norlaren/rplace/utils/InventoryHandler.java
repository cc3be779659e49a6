/*
 * Fills a player's hotbar with named wool items laid out as two pages, labelled in English or
 * German. getFirstTaskBar places eight wool colours in slots 0 to 7 and a page-two item in slot 8;
 * getSecondTaskBar places a page-one item in slot 0 and seven further colours in slots 1 to 7.
 * Each call reads the language key from the shared config anew and overwrites the slots directly,
 * so switching pages is just calling the other method.
 */
package de.norlaren.rplace.utils;

import de.norlaren.rplace.Main;
import de.norlaren.rplace.api.ItemManager;
import de.norlaren.rplace.api.SkullCreator;

import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class InventoryHandler {
	/**
	 * The same configuration as Main.config, so a language that /rplace language sets shows at once.
	 */
	private static YamlConfiguration config = Main.config;

	/**
	 * Base64 texture value handed to SkullCreator.itemFromBase64 to build the item that leads
	 * forward to page two; arrowLeft below is used the same way for the item leading back to page
	 * one.
	 */
	private static String arrowRight = "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvOWJjYTkwZWJhZmRmNTdkZjRjMzgwY2YyNjU1YWE3YjRlYzZhNGJkYmQxNTUxNmViZmRlNDMyN2ExZTI3In19fQ==";
	private static String arrowLeft = "eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvNzM5MjYyM2NhZmRmNzQ1YmZjYjMxZDA1ZGJjZDI0N2Q1NzFkODk3ZjIyYWNlMzhlZTU0ZWVkM2ZiOTYzNiJ9fX0=";

	/**
	 * Overwrites hotbar slots 0 to 8 with the first page, choosing the branch by comparing the
	 * language value case-insensitively, so "EN" and "en" both give the English names. Any value
	 * other than en or de matches neither branch and leaves the inventory untouched.
	 */
	public static void getFirstTaskBar(Player p){
		if(config.getString("language").equalsIgnoreCase("en")) {
			// Each display name starts with a § formatting code that colours the text to match the
			// wool, for example §c for red here and §6 for orange below.
			p.getInventory().setItem(0, new ItemManager(Material.RED_WOOL).setDisplayName("§cRed").build());
			p.getInventory().setItem(1, new ItemManager(Material.ORANGE_WOOL).setDisplayName("§6Orange").build());
			p.getInventory().setItem(2, new ItemManager(Material.YELLOW_WOOL).setDisplayName("§eYellow").build());
			p.getInventory().setItem(3, new ItemManager(Material.GREEN_WOOL).setDisplayName("§2Green").build());
			p.getInventory().setItem(4, new ItemManager(Material.LIME_WOOL).setDisplayName("§aLight Green").build());
			p.getInventory().setItem(5, new ItemManager(Material.BLUE_WOOL).setDisplayName("§9Blue").build());
			p.getInventory().setItem(6, new ItemManager(Material.CYAN_WOOL).setDisplayName("§3Cyan").build());
			p.getInventory().setItem(7, new ItemManager(Material.LIGHT_BLUE_WOOL).setDisplayName("§bLight Blue").build());
			// Slot 8 is the last hotbar slot; the §6§l prefix makes this label gold and bold so it
			// stands apart from the colour items.
			p.getInventory().setItem(8, new ItemManager(SkullCreator.itemFromBase64(arrowRight)).setDisplayName("§6§lSite 2").build());
		}else if(config.getString("language").equalsIgnoreCase("de")){
			p.getInventory().setItem(0, new ItemManager(Material.RED_WOOL).setDisplayName("§cRot").build());
			p.getInventory().setItem(1, new ItemManager(Material.ORANGE_WOOL).setDisplayName("§6Orange").build());
			p.getInventory().setItem(2, new ItemManager(Material.YELLOW_WOOL).setDisplayName("§eGelb").build());
			p.getInventory().setItem(3, new ItemManager(Material.GREEN_WOOL).setDisplayName("§2Grün").build());
			p.getInventory().setItem(4, new ItemManager(Material.LIME_WOOL).setDisplayName("§aHell Grün").build());
			p.getInventory().setItem(5, new ItemManager(Material.BLUE_WOOL).setDisplayName("§9Blau").build());
			p.getInventory().setItem(6, new ItemManager(Material.CYAN_WOOL).setDisplayName("§3Türkis").build());
			p.getInventory().setItem(7, new ItemManager(Material.LIGHT_BLUE_WOOL).setDisplayName("§bHell Blau").build());
			p.getInventory().setItem(8, new ItemManager(SkullCreator.itemFromBase64(arrowRight)).setDisplayName("§6§lSeite 2").build());
		}
	}
	/**
	 * Writes only slots 0 to 7 for the second page with the same case-insensitive en/de choice;
	 * slot 8 is never set here, so it keeps whatever it held before, for example the page-two item
	 * placed by getFirstTaskBar.
	 */
	public static void getSecondTaskBar(Player p){
		if(config.getString("language").equalsIgnoreCase("en")) {
			// Slot 0 holds the item leading back to page one, which is why the colours on this
			// page start at slot 1.
			p.getInventory().setItem(0, new ItemManager(SkullCreator.itemFromBase64(arrowLeft)).setDisplayName("§6§lSite 1").build());
			p.getInventory().setItem(1, new ItemManager(Material.PURPLE_WOOL).setDisplayName("§5Purple").build());
			p.getInventory().setItem(2, new ItemManager(Material.MAGENTA_WOOL).setDisplayName("§5Magenta").build());
			p.getInventory().setItem(3, new ItemManager(Material.PINK_WOOL).setDisplayName("§dPink").build());
			p.getInventory().setItem(4, new ItemManager(Material.BROWN_WOOL).setDisplayName("§6Brown").build());
			p.getInventory().setItem(5, new ItemManager(Material.BLACK_WOOL).setDisplayName("§0Black").build());
			p.getInventory().setItem(6, new ItemManager(Material.LIGHT_GRAY_WOOL).setDisplayName("§7Light Gray").build());
			p.getInventory().setItem(7, new ItemManager(Material.WHITE_WOOL).setDisplayName("§fWhite").build());
		}else if(config.getString("language").equalsIgnoreCase("de")){
			p.getInventory().setItem(0, new ItemManager(SkullCreator.itemFromBase64(arrowLeft)).setDisplayName("§6§lSeite 1").build());
			p.getInventory().setItem(1, new ItemManager(Material.PURPLE_WOOL).setDisplayName("§5Lila").build());
			p.getInventory().setItem(2, new ItemManager(Material.MAGENTA_WOOL).setDisplayName("§5Magenta").build());
			p.getInventory().setItem(3, new ItemManager(Material.PINK_WOOL).setDisplayName("§dPink").build());
			p.getInventory().setItem(4, new ItemManager(Material.BROWN_WOOL).setDisplayName("§6Braun").build());
			p.getInventory().setItem(5, new ItemManager(Material.BLACK_WOOL).setDisplayName("§0Schwarz").build());
			p.getInventory().setItem(6, new ItemManager(Material.LIGHT_GRAY_WOOL).setDisplayName("§7Hell Grau").build());
			p.getInventory().setItem(7, new ItemManager(Material.WHITE_WOOL).setDisplayName("§fWeiß").build());
		}
	}
}
