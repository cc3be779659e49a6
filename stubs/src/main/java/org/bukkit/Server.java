// Stand-in for the Minecraft server: worlds, players, commands and ticks, with Multiverse-Core's
// `mv create` standing in too. Its main is the host: it starts the server with the plug-in of the
// class path, lets the player Steve join, and takes what he does, a line at a time, from standard
// input.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCreativeEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * In Bukkit, Server is an interface that server software implements; this class also hosts the
 * loop that reads actions line by line.
 */
public class Server {
	/** Multiverse-Core's list of the worlds that `mv create` made, a line "name generator" each. */
	private static final File MULTIVERSE_WORLDS = new File("plugins/Multiverse-Core/worlds.txt");

	final CommandSender console = new CommandSender("Console", true);
	final PluginManager pluginManager = new PluginManager();
	final List<Player> players = new ArrayList<>();
	private final Map<String, World> worlds = new HashMap<>();
	private final List<BukkitRunnable> tasks = new ArrayList<>();
	private long currentTick;
	private JavaPlugin plugin;

	public static void main(String[] args) throws Exception {
		System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
		Server server = new Server();
		server.start();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line; (line = in.readLine()) != null;) {
			if (!line.isBlank()) {
				System.out.println("> " + line.strip());
				try {
					server.handle(server.players.get(0), line.stripLeading());
				} catch (RuntimeException e) {
					e.printStackTrace(System.out);
				}
			}
		}
	}

	/**
	 * Creates `world`, loads the worlds that `mv create` made before, enables the plug-in and lets
	 * Steve join in `world`.
	 */
	public Player start() throws ReflectiveOperationException, IOException {
		// Replaces the static server on every start, whereas Bukkit.setServer refuses to redefine
		// a server once one is set.
		Bukkit.server = this;
		worlds.put("world", new World("world", null));
		plugin = JavaPlugin.load();
		if (MULTIVERSE_WORLDS.exists()) {
			for (String line : Files.readAllLines(MULTIVERSE_WORLDS.toPath())) {
				String[] words = line.split(" ");
				loadWorld(words[0], words[1]);
			}
		}
		plugin.onEnable();
		Player steve = new Player("Steve", getWorld("world").getSpawnLocation());
		players.add(steve);
		return steve;
	}

	/** The player leaves and joins again as a new Player, with what the server keeps of him. */
	public Player rejoin(Player player) {
		Player joined = new Player(player.getName(), player.getLocation());
		joined.setOp(player.isOp());
		joined.setGameMode(player.getGameMode());
		joined.getInventory().setContents(player.getInventory().getContents());
		joined.getInventory().setArmorContents(player.getInventory().getArmorContents());
		players.set(players.indexOf(player), joined);
		return joined;
	}

	public World getWorld(String name) {
		return worlds.get(name);
	}

	public long getCurrentTick() {
		return currentTick;
	}

	public void schedule(BukkitRunnable task) {
		tasks.add(task);
	}

	/**
	 * Time only moves when this is called; a real server runs about 20 ticks each second on its
	 * own.
	 */
	public void tick(int ticks) {
		for (int i = 0; i < ticks; i++) {
			currentTick++;
			for (BukkitRunnable task : new ArrayList<>(tasks)) {
				if (!task.runIfDue(currentTick)) {
					tasks.remove(task);
				}
			}
		}
	}

	public boolean dispatchCommand(CommandSender sender, String commandLine) {
		String[] words = commandLine.split(" ");
		String[] args = Arrays.copyOfRange(words, 1, words.length);
		// Multiverse-Core's command is answered by the server itself here, not by a separate
		// plug-in.
		if (words[0].equals("mv") && args.length >= 3 && args[0].equals("create")) {
			createWorld(sender, args);
			return true;
		}
		PluginCommand command = plugin.getCommand(words[0].toLowerCase());
		if (command == null) {
			sender.sendMessage("Unknown command.");
			return false;
		}
		return command.execute(sender, words[0], args);
	}

	/** Multiverse-Core's `mv create <name> <environment> [-g <plugin>]`. */
	private void createWorld(CommandSender sender, String[] args) {
		String generator = args.length >= 5 && args[3].equals("-g") ? args[4] : "-";
		try {
			new File(args[1]).mkdirs();
			MULTIVERSE_WORLDS.getParentFile().mkdirs();
			Files.writeString(MULTIVERSE_WORLDS.toPath(), args[1] + " " + generator + "\n", StandardOpenOption.CREATE, StandardOpenOption.APPEND);
		} catch (IOException e) {
			sender.sendMessage("Could not create world " + args[1] + ": " + e);
			return;
		}
		loadWorld(args[1], generator);
		sender.sendMessage("Complete! World " + args[1] + " created.");
	}

	/** The world with the generator of the plug-in that generatorName names, else flat. */
	private void loadWorld(String name, String generatorName) {
		worlds.put(name, new World(name, generatorName.equals(plugin.getName()) ? plugin.getDefaultWorldGenerator(name, null) : null));
	}

	/** Fires the event; prints "<word> cancelled" and answers false when a listener cancelled it. */
	private boolean fire(String word, Event event) {
		pluginManager.callEvent(event);
		if (event.isCancelled()) {
			System.out.println(word + " cancelled");
		}
		return !event.isCancelled();
	}

	/** One line of the host's input: what Steve does, or else a command typed at the console. */
	public void handle(Player steve, String line) {
		String[] words = line.split(" ");
		PlayerInventory inventory = steve.getInventory();
		Location at = steve.getLocation();
		switch (words[0]) {
			case "op" -> steve.setOp(true);
			case "tick" -> tick(Integer.parseInt(words[1]));
			case "give" -> {
				int slot = Arrays.asList(inventory.getContents()).indexOf(null);
				inventory.setItem(slot, new ItemStack(Material.valueOf(words[1].toUpperCase())));
			}
			case "slot" -> inventory.setHeldItemSlot(Integer.parseInt(words[1]));
			case "look" -> steve.lookAt(Integer.parseInt(words[1]) + 0.5, Integer.parseInt(words[2]) + 0.5, Integer.parseInt(words[3]) + 0.5);
			case "goto" -> steve.teleport(getWorld(words[1]).getSpawnLocation());
			case "rejoin" -> rejoin(steve);
			case "break" -> {
				Block block = steve.getTargetBlock(null, 5);
				if (fire("break", new BlockBreakEvent(steve))) {
					block.setType(Material.AIR);
				}
			}
			case "use" -> fire("use", new PlayerInteractEvent(steve, Action.RIGHT_CLICK_AIR));
			case "place" -> {
				Location target = steve.getTargetBlock(null, 5).getLocation();
				if (fire("place", new BlockPlaceEvent(steve))) {
					steve.getWorld().getBlockAt(target.getBlockX(), target.getBlockY() + 1, target.getBlockZ()).setType(steve.getItemInHand().getType());
				}
			}
			case "drop" -> {
				if (fire("drop", new PlayerDropItemEvent(steve))) {
					inventory.setItem(inventory.getHeldItemSlot(), null);
				}
			}
			case "click" -> fire("click", new InventoryClickEvent(steve));
			case "creative" -> fire("creative", new InventoryCreativeEvent(steve));
			case "tab" -> System.out.println(tabComplete(steve, line.substring(4)));
			case "inv" -> {
				for (int slot = 0; slot < 9; slot++) {
					System.out.println("slot " + slot + ": " + describe(inventory.getItem(slot)));
				}
				for (ItemStack item : inventory.getArmorContents()) {
					System.out.println("armour: " + describe(item));
				}
				System.out.println("held slot: " + inventory.getHeldItemSlot());
			}
			case "where" -> System.out.println(steve.getWorld().getName() + " " + at.getBlockX() + " " + at.getBlockY() + " " + at.getBlockZ() + " " + steve.getGameMode());
			case "block" -> System.out.println(steve.getWorld().getBlockAt(Integer.parseInt(words[1]), Integer.parseInt(words[2]), Integer.parseInt(words[3])).getType());
			case "world" -> {
				World world = getWorld(words[1]);
				WorldBorder border = world.getWorldBorder();
				System.out.println(words[1] + ": border centre " + border.centerX + " " + border.centerZ + ", size " + border.size + ", rules " + world.gameRules);
			}
			default -> {
				if (line.startsWith("/")) {
					dispatchCommand(steve, line.substring(1));
				} else {
					dispatchCommand(console, line);
				}
			}
		}
	}

	/** What the command's tab completer offers for the last word of the line. */
	public List<String> tabComplete(CommandSender sender, String commandLine) {
		String[] words = commandLine.replaceFirst("^/", "").split(" ", -1);
		PluginCommand command = plugin.getCommand(words[0].toLowerCase());
		return command == null ? List.of() : command.tabComplete(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
	}

	private static String describe(ItemStack item) {
		String name = item == null ? null : item.getItemMeta().getDisplayName();
		return item == null ? "empty" : name == null ? item.getType().toString() : item.getType() + " " + name;
	}
}
