// Stand-in for the Minecraft server's API: a plug-in as described by the plugin.yml on the class
// path, with its data folder plugins/<name>.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.PluginCommand;
import org.bukkit.generator.ChunkGenerator;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin {
	private String name;
	private File dataFolder;
	private final Map<String, PluginCommand> commands = new HashMap<>();

	/** Makes the plug-in that plugin.yml names: its main class, name and commands. */
	@SuppressWarnings("unchecked")
	public static JavaPlugin load() throws ReflectiveOperationException, IOException {
		Map<String, Object> description;
		try (InputStream in = JavaPlugin.class.getClassLoader().getResourceAsStream("plugin.yml")) {
			description = new Yaml().load(in);
		}
		JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.name = (String) description.get("name");
		plugin.dataFolder = new File("plugins", plugin.name);
		Map<String, Map<String, Object>> commands = (Map<String, Map<String, Object>>) description.getOrDefault("commands", Map.of());
		commands.forEach((command, properties) -> plugin.commands.put(command, new PluginCommand((String) properties.get("usage"))));
		return plugin;
	}

	public String getName() {
		return name;
	}

	public void onEnable() {
	}

	/** Copies a resource of the plug-in's jar into the data folder, keeping an existing file unless replace. */
	public void saveResource(String resourcePath, boolean replace) {
		File out = new File(dataFolder, resourcePath);
		if (replace || !out.exists()) {
			out.getParentFile().mkdirs();
			try (InputStream in = getClass().getClassLoader().getResourceAsStream(resourcePath)) {
				Files.write(out.toPath(), in.readAllBytes());
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
	}

	/** The command of plugin.yml with that name, else null. */
	public PluginCommand getCommand(String name) {
		return commands.get(name);
	}

	public ChunkGenerator getDefaultWorldGenerator(String worldName, String id) {
		return null;
	}
}
