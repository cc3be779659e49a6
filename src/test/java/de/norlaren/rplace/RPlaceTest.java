/*
 * Each test begins from a fresh start: the plugins, rplace and nether folders are deleted and a
 * new Server is started, with Steve joining in world. Tests then feed host lines through act and
 * check the messages each sender kept, block types, the hotbar and the config file. Scheduled work
 * waits until a tick line moves the clock, so tests send explicit tick lines before checking what
 * a delayed task should have done.
 */
package de.norlaren.rplace;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.GameRule;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCreativeEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The plug-in as the stand-in server in stubs/ enables it, with the player Steve doing what the
 * server's host lines say. Runs in target/test-server (see pom.xml).
 */
class RPlaceTest {
	/**
	 * A relative path, read from the working directory; the plugins folder is deleted before each
	 * test, so every test starts with the file the first enable writes.
	 */
	private static final Path CONFIG = Path.of("plugins/rPlace/config.yml");
	/**
	 * Both fields are replaced by restart, and steve also by rejoin, so helpers read them anew on
	 * each call.
	 */
	private Server server;
	private Player steve;

	@BeforeEach
	void start() throws Exception {
		// Server.start loads every world listed in the file under plugins, and whether an rplace
		// folder exists decides what /rplace answers, so leftovers would leak from one test into
		// the next.
		for (String folder : List.of("plugins", "rplace", "nether")) {
			if (new File(folder).exists()) {
				try (var paths = Files.walk(Path.of(folder))) {
					// Reverse order lists children before their parents, so each folder is already
					// empty when its own delete runs.
					paths.sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
				}
			}
		}
		// restart builds a new Server, which takes over Bukkit's static server and enables the
		// plug-in again while the files on disk stay, as after a real restart.
		restart();
	}

	private void restart() throws Exception {
		server = new Server();
		steve = server.start();
	}

	private void act(String... lines) {
		for (String line : lines) {
			server.handle(steve, line);
		}
	}

	private void enterCanvas() {
		// op grants the reset permission; the 10 ticks let the reset's scheduled setup finish (the
		// border changes at tick 10), and the last 5 let the delayed switch to creative and the
		// colour hotbar happen.
		act("op", "/rplace reset", "tick 10", "/rplace", "tick 5");
	}

	private static void assertSaid(CommandSender sender, String text) {
		// Every message carries Main.prefix; if the check fails, the supplier prints everything
		// the sender received.
		assertTrue(sender.messages.contains(Main.prefix + text), sender.messages::toString);
	}

	/**
	 * Asking for a block makes its chunk on first access, so on the canvas y 69 comes back as
	 * BEDROCK from the generator.
	 */
	private Material type(int x, int y, int z) {
		return Bukkit.getWorld("rplace").getBlockAt(x, y, z).getType();
	}

	/** Slots 0 to 8 as "MATERIAL name". */
	private List<String> hotbar() {
		List<String> slots = new ArrayList<>();
		for (int slot = 0; slot < 9; slot++) {
			ItemStack item = steve.getInventory().getItem(slot);
			// Display names keep their § colour codes, so expectations compare the exact strings.
			slots.add(item == null ? "empty" : item.getType() + " " + item.getItemMeta().getDisplayName());
		}
		return slots;
	}

	@Test
	void enableCopiesTheConfigOnlyWhenMissingAndGreetsInItsLanguage() throws Exception {
		// The first enable wrote the default; after it is rewritten to de, a restart must leave
		// the file unchanged and greet the console in German.
		assertEquals("language: en\n", Files.readString(CONFIG));
		assertSaid(Bukkit.getConsoleSender(), "Plugin was started.");
		Files.writeString(CONFIG, "language: de\n");
		restart();
		assertEquals("language: de\n", Files.readString(CONFIG));
		assertSaid(Bukkit.getConsoleSender(), "Plugin wurde gestartet.");
	}

	@Test
	void resetWithoutWorldMakesTheCanvasAndSetsBorderAndRulesTenTicksLater() {
		act("op", "/rplace reset");
		assertSaid(steve, "rPlace World is being created.");
		// Without a canvas folder, reset creates the world at once, so the folder and the bedrock
		// layer exist before any tick.
		assertTrue(new File("rplace").isDirectory());
		World world = Bukkit.getWorld("rplace");
		assertEquals(List.of(Material.AIR, Material.BEDROCK, Material.AIR), List.of(type(300, 68, -300), type(300, 69, -300), type(300, 70, -300)));
		act("tick 9");
		// At tick 9 the border still has its old size and at tick 10 it has 450, so the setup runs
		// exactly 10 ticks after the reset.
		assertNotEquals(450, world.getWorldBorder().getSize());
		act("tick 1");
		assertEquals(450, world.getWorldBorder().getSize());
		assertEquals(false, world.getGameRuleValue(GameRule.DO_DAYLIGHT_CYCLE));
		assertEquals(false, world.getGameRuleValue(GameRule.DO_WEATHER_CYCLE));
		assertSaid(steve, "rPlace World was created.");
		act("/rplace");
		assertSame(world, steve.getWorld());
		// Spawn stands on the highest block at x 0, z 0, which is the bedrock at y 69, so the feet
		// are at y 70.
		assertEquals(70, steve.getLocation().getBlockY());
	}

	@Test
	void resetOfTheCanvasRefillsLayer69AndMovesPlayersToWorld() {
		enterCanvas();
		// One wool block on each side of the refilled area: the test expects x -225, z 224 to
		// become bedrock again while x 225, z 0 keeps its wool.
		Bukkit.getWorld("rplace").getBlockAt(-225, 69, 224).setType(Material.RED_WOOL);
		Bukkit.getWorld("rplace").getBlockAt(225, 69, 0).setType(Material.RED_WOOL);
		act("/rplace reset");
		// Resetting an existing canvas must first move players out to world.
		assertEquals("world", steve.getWorld().getName());
		assertEquals(Material.BEDROCK, type(-225, 69, 224));
		assertEquals(Material.RED_WOOL, type(225, 69, 0));
		assertSaid(steve, "rPlace World is reset.");
		assertSaid(steve, "rPlace World is available again.");
	}

	@Test
	void resetWithoutPermissionIsRefused() {
		// Steve is not op yet, and CommandSender.hasPermission answers with op, so the reset must
		// be refused and no world made.
		act("/rplace reset");
		assertSaid(steve, "You have no rights.");
		assertNull(Bukkit.getWorld("rplace"));
	}

	@Test
	void teleportAndItsRefusals() {
		act("/rplace");
		assertSaid(steve, "rPlace World does not exist yet.");
		// An empty rplace folder counts as a world on disk that is not loaded; mv create then
		// loads it with the plug-in's generator through -g rPlace.
		new File("rplace").mkdir();
		act("/rplace");
		assertSaid(steve, "rPlace world is not loaded.");
		act("mv create rplace normal -g rPlace", "/rplace");
		assertSaid(steve, "You are now in the rPlace world.");
		assertEquals("rplace", steve.getWorld().getName());
		act("/rplace");
		assertSaid(steve, "You are already in rPlace world.");
	}

	@Test
	void consoleIsRefused() {
		// Without a slash, handle dispatches the line as the console.
		act("rplace");
		assertSaid(Bukkit.getConsoleSender(), "You cannot run this command as a console.");
	}

	@Test
	void tabCompletion() {
		// The trailing space gives an empty last word, which every option starts with; LA is
		// lowercased before matching, and after reset nothing is offered.
		assertEquals(List.of("reset", "language"), server.tabComplete(steve, "rplace "));
		assertEquals(List.of("language"), server.tabComplete(steve, "rplace LA"));
		assertEquals(List.of("en", "de"), server.tabComplete(steve, "rplace language "));
		assertEquals(List.of(), server.tabComplete(steve, "rplace reset "));
	}

	@Test
	void paintingHasACooldownAndOnlyPaintsLayer69WithWool() {
		enterCanvas();
		// look aims at block centres, and break is the paint action: with slot 0's red wool held,
		// the bedrock at y 69 turns red.
		act("look 2 69 1", "break");
		assertEquals(Material.RED_WOOL, type(2, 69, 1));
		// The second paint is refused both right away and 600 ticks later (30 seconds at 20 ticks
		// a second); the ready message only comes at tick 601.
		act("look 1 69 2", "break", "tick 600", "break");
		assertSaid(steve, "You can set a block only in 30 seconds.");
		assertEquals(Material.BEDROCK, type(1, 69, 2));
		act("tick 1");
		assertSaid(steve, "You can put a block now!");
		act("look 2 69 1", "break");
		// A block that is already red wool is refused while red is held.
		assertSaid(steve, "This block already exists.");
		Bukkit.getWorld("rplace").getBlockAt(1, 70, 3).setType(Material.BEDROCK);
		// Bedrock off layer 69 stays unpainted, and with the slot 8 page head held a break on y 69
		// paints nothing either.
		act("look 1 70 3", "break", "slot 8", "look -1 69 1", "break");
		assertEquals(List.of(Material.BEDROCK, Material.BEDROCK), List.of(type(1, 70, 3), type(-1, 69, 1)));
		act("slot 1", "break");
		assertEquals(Material.ORANGE_WOOL, type(-1, 69, 1));
	}

	@Test
	void protectionsHoldInTheCanvasOnlyAndKeepOtherListenersCancellations() {
		// The first round runs in world, where none of the five events may be cancelled;
		// enterCanvas at the end of the loop makes the second round run in the canvas, where all
		// must be.
		for (boolean inCanvas : new boolean[] {false, true}) {
			List<Event> events = List.of(new PlayerDropItemEvent(steve), new InventoryClickEvent(steve), new InventoryCreativeEvent(steve), new BlockPlaceEvent(steve), new BlockBreakEvent(steve));
			events.forEach(Bukkit.getPluginManager()::callEvent);
			for (Event event : events) {
				assertEquals(inCanvas, event.isCancelled(), event.getClass().getSimpleName());
			}
			// An event that another listener has already cancelled must stay cancelled, whether
			// Steve is in the canvas or not.
			BlockBreakEvent cancelledBefore = new BlockBreakEvent(steve);
			cancelledBefore.setCancelled(true);
			Bukkit.getPluginManager().callEvent(cancelledBefore);
			assertTrue(cancelledBefore.isCancelled());
			enterCanvas();
		}
	}

	@Test
	void enteringGivesPageOneAndTheHeadsSwitchPages() {
		// Same as enterCanvas, but the game mode is checked in between: still survival right after
		// /rplace, and creative only after 5 ticks.
		act("op", "/rplace reset", "tick 10", "/rplace");
		assertEquals(GameMode.SURVIVAL, steve.getGameMode());
		act("tick 5");
		assertEquals(GameMode.CREATIVE, steve.getGameMode());
		assertEquals(List.of("RED_WOOL §cRed", "ORANGE_WOOL §6Orange", "YELLOW_WOOL §eYellow", "GREEN_WOOL §2Green", "LIME_WOOL §aLight Green",
				"BLUE_WOOL §9Blue", "CYAN_WOOL §3Cyan", "LIGHT_BLUE_WOOL §bLight Blue", "PLAYER_HEAD §6§lSite 2"), hotbar());
		SkullMeta head = (SkullMeta) steve.getInventory().getItem(8).getItemMeta();
		// Compared as a string, so the head's texture value must resolve to exactly this skin
		// address.
		assertEquals("http://textures.minecraft.net/texture/9bca90ebafdf57df4c380cf2655aa7b4ec6a4bdbd15516ebfde4327a1e27", head.getOwnerProfile().getTextures().getSkin().toString());
		act("slot 8", "use");
		// use with the page head turns to page 2: slot 0 becomes the back head, the colours take
		// slots 1 to 7 and slot 8 is emptied.
		assertEquals(List.of("PLAYER_HEAD §6§lSite 1", "PURPLE_WOOL §5Purple", "MAGENTA_WOOL §5Magenta", "PINK_WOOL §dPink", "BROWN_WOOL §6Brown",
				"BLACK_WOOL §0Black", "LIGHT_GRAY_WOOL §7Light Gray", "WHITE_WOOL §fWhite", "empty"), hotbar());
		act("slot 0", "use");
		assertEquals("RED_WOOL §cRed", hotbar().get(0));
	}

	@Test
	void leavingTheCanvasGivesBackTheInventoryEvenAfterARejoinAndOtherWorldsKeepIt() {
		// The items are later checked with assertSame, so the very objects have to come back, not
		// equal copies.
		ItemStack item = new ItemStack(Material.BEDROCK);
		ItemStack helmet = new ItemStack(Material.PLAYER_HEAD);
		steve.getInventory().setItem(4, item);
		steve.getInventory().setHelmet(helmet);
		enterCanvas();
		// Inside the canvas all four armour slots must be empty.
		assertArrayEquals(new ItemStack[4], steve.getInventory().getArmorContents());
		// rejoin swaps Steve for a new Player object, so the saved inventory has to outlive the
		// old one.
		steve = server.rejoin(steve);
		act("goto world");
		assertSame(item, steve.getInventory().getItem(4));
		assertSame(helmet, steve.getInventory().getArmorContents()[3]);
		assertEquals(GameMode.SURVIVAL, steve.getGameMode());
		steve.setGameMode(GameMode.CREATIVE);
		// give fills the first empty slot, which is 0; a world without the canvas generator must
		// leave that item and creative mode alone.
		act("mv create nether nether", "give GRASS_BLOCK", "goto nether");
		assertEquals(Material.GRASS_BLOCK, steve.getInventory().getItem(0).getType());
		assertEquals(GameMode.CREATIVE, steve.getGameMode());
	}

	@Test
	void languageSwitchNeedsPermissionAndReachesMessagesHotbarHeadsAndCooldown() throws IOException {
		act("/rplace language de");
		assertSaid(steve, "You have no rights.");
		// xx is not offered, so the saved language has to stay en.
		act("op", "/rplace language xx");
		assertEquals("en", YamlConfiguration.loadConfiguration(Main.file).getString("language"));
		act("/rplace language de");
		// Op is taken away to check the German refusal after de was set, which must already be
		// saved to the file.
		steve.setOp(false);
		act("/rplace reset");
		assertEquals("de", YamlConfiguration.loadConfiguration(Main.file).getString("language"));
		assertSaid(steve, "Du hast keine Rechte");
		enterCanvas();
		assertSaid(steve, "Du bist jetzt in der rPlace Welt");
		assertEquals(List.of("RED_WOOL §cRot", "PLAYER_HEAD §6§lSeite 2"), List.of(hotbar().get(0), hotbar().get(8)));
		act("slot 8", "use");
		assertEquals(List.of("PLAYER_HEAD §6§lSeite 1", "PURPLE_WOOL §5Lila"), hotbar().subList(0, 2));
		act("slot 1", "look 2 69 1", "break", "look 1 69 2", "break");
		// The cooldown message follows the language too.
		assertSaid(steve, "Du kannst erst in 30 Sekunden ein Block setzen.");
		// enterCanvas made Steve op again; switching back to en must apply to the very next
		// message.
		act("/rplace language en", "/rplace");
		assertSaid(steve, "You are already in rPlace world.");
	}
}
