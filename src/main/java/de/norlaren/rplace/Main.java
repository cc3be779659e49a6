/*
 * Plugin entry point for Bukkit. On enable it writes the bundled config.yml if none exists,
 * registers the player listener and the rplace command with its tab completer, then reloads the
 * shared static config and logs a start line in the configured language. It also returns Generator
 * as the chunk generator for any world that asks this plugin for one.
 */
package de.norlaren.rplace;

import de.norlaren.rplace.commands.rPlaceCMD;
import de.norlaren.rplace.listeners.PlayerEvents;
import de.norlaren.rplace.utils.Generator;
import de.norlaren.rplace.utils.TabCompleter;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.generator.ChunkGenerator;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public final class Main extends JavaPlugin {

	//Prefix
	public static String prefix = "§6rPlace » §f";

	//Instance + Config
	private static Main instance;
	public static File file = new File("plugins/rPlace/config.yml");
	/**
	 * Read when the class loads, which can be before onEnable writes the default file; onEnable
	 * loads it again.
	 */
	public static YamlConfiguration config = YamlConfiguration.loadConfiguration(file);

	@Override
	public void onEnable() {
		instance = this;
		if(!file.exists()) {
			// With false, an existing copy is never overwritten.
			saveResource("config.yml" , false);
		}
		registerEvents();
		registerCMD();
		try {
			// Reloads from disk so the values come from the file as it is now, including a default
			// written just above.
			config.load(file);
			// These are two separate checks, so a language other than en or de logs nothing.
			if(config.getString("language").equalsIgnoreCase("en")) {
				Bukkit.getConsoleSender().sendMessage(prefix + "Plugin was started.");
			} if(config.getString("language").equalsIgnoreCase("de")) {
				Bukkit.getConsoleSender().sendMessage(prefix + "Plugin wurde gestartet.");
			}
		} catch (IOException | InvalidConfigurationException e) {
			e.printStackTrace();
		}
	}

	/*
    * Commands
    */

	public void registerCMD() {
		getCommand("rplace").setExecutor(new rPlaceCMD());
		getCommand("rplace").setTabCompleter(new TabCompleter());
	}
	/*
	*  Events
	*/

	public void registerEvents() {
		PluginManager pm = Bukkit.getPluginManager();
		pm.registerEvents(new PlayerEvents() , this);
	}

	/*
	* 	Generator
	*/

	@Override
	public ChunkGenerator getDefaultWorldGenerator(String worldName, String uid) {
		// The world name and id are not looked at; every request gets a new Generator.
		return new Generator();
	}



	/**
	 * Null until onEnable has run.
	 */
	public static Main getInstance() {
		return instance;
	}
}
