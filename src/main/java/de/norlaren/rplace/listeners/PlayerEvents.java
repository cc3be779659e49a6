/*
 * Runs the rplace world as a paint canvas. Entering the world stores the player's items and
 * armour, empties the inventory, hands out the first item page and sets creative mode five ticks
 * later; leaving restores the stored items and sets survival. Inside the world, drops, inventory
 * clicks, creative item picks and placing are cancelled, and right-clicking a page head swaps item
 * pages. Breaking a block on layer 69 with a wool in hand recolours the targeted block instead,
 * followed by a 30-second per-player cooldown counted down by a repeating task in the static
 * waitPlayer map.
 */
package de.norlaren.rplace.listeners;

import de.norlaren.rplace.Main;
import de.norlaren.rplace.utils.InventoryHandler;

import java.util.HashMap;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCreativeEvent;
import org.bukkit.event.player.PlayerChangedWorldEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.scheduler.BukkitRunnable;

public class PlayerEvents implements Listener {
    /**
     * Static maps keyed by the player's UUID, which stays the same when the player logs in again.
     * Items are saved on entering rplace and given back, and removed, on leaving.
     */
    private static HashMap<UUID, ItemStack[]> playerInventory = new HashMap<>();
    private static HashMap<UUID, ItemStack[]> playerArmor = new HashMap<>();
    /**
     * Keyed by the Player object; the value is the seconds still to wait, and an entry exists only
     * while a cooldown runs.
     */
    private static HashMap<Player, Integer> waitPlayer = new HashMap<>();
    /**
     * The same configuration as Main.config, so language changes saved by the command are seen here.
     */
    private static YamlConfiguration config = Main.config;

    @EventHandler
    public void onSwitch(PlayerChangedWorldEvent e) {
        Player p = e.getPlayer();
        PlayerInventory pi = p.getInventory();

        // After the change, getWorld already returns the destination.
        if (p.getWorld().getName().equals("rplace")) {
            // Saved before the clear below; a second entry for the same UUID replaces the first.
            playerInventory.put(p.getUniqueId(), p.getInventory().getContents());
            playerArmor.put(p.getUniqueId(), p.getInventory().getArmorContents());

            p.getInventory().clear();
            p.getInventory().setHelmet(null);
            p.getInventory().setChestplate(null);
            p.getInventory().setLeggings(null);
            p.getInventory().setBoots(null);

            // InventoryHandler.getFirstTaskBar fills the emptied inventory with the first page.
            InventoryHandler.getFirstTaskBar(p);

            new BukkitRunnable() {
                @Override
                public void run() {

                    // Creative mode is applied from the scheduler five ticks after the event, not
                    // inside the handler.
                    p.setGameMode(GameMode.CREATIVE);
                }
            }.runTaskLater(Main.getInstance(), 5);
        }


        // Leaving rplace clears the inventory, gives back what was saved on entering and forces
        // survival mode.
        if (e.getFrom().getName().equals("rplace")) {
            p.getInventory().clear();
            if (playerInventory.containsKey(p.getUniqueId())) {
                // remove returns the stored array and deletes the entry in one step; with no
                // entry, the inventory stays empty after the clear.
                pi.setContents(playerInventory.remove(p.getUniqueId()));

            }
            if (playerArmor.containsKey(p.getUniqueId())) {
                pi.setArmorContents(playerArmor.remove(p.getUniqueId()));
            }
            // Survival is set on every exit from rplace, whatever mode the player had before
            // entering.
            p.setGameMode(GameMode.SURVIVAL);
        }
    }

    @EventHandler
    public void onDrop(PlayerDropItemEvent e) {
        if (e.getPlayer().getWorld().getName().equals("rplace")) {
            // Items cannot leave the inventory by dropping inside rplace.
            e.setCancelled(true);
        }
    }

    @EventHandler
    public void onClick(InventoryClickEvent e) {
        // getWhoClicked returns a HumanEntity; the cast takes it to be a Player.
        Player p = (Player) e.getWhoClicked();
        if (p.getWorld().getName().equals("rplace")) {
            e.setCancelled(true);
        }
    }

    @EventHandler
    public void onCreative(InventoryCreativeEvent e) {
        if (e.getWhoClicked().getWorld().getName().equals("rplace")) {
            e.setCancelled(true);
        }
    }

    /**
     * Head labels differ per language (Site or Seite), so a head is recognised only if its display
     * name matches the configured language; a match clears the inventory and loads the first or
     * second page through InventoryHandler.
     */
    @EventHandler
    public void onInteract(PlayerInteractEvent e) {
        Player p = e.getPlayer();
            if (p.getWorld().getName().equals("rplace")) {
                if (config.getString("language").equalsIgnoreCase("en")) {
                    if ((e.getAction() == Action.RIGHT_CLICK_BLOCK || e.getAction() == Action.RIGHT_CLICK_AIR) && p.getItemInHand().getType() == Material.PLAYER_HEAD && p.getItemInHand().getItemMeta().getDisplayName().equalsIgnoreCase("§6§lSite 1")) {
                        p.getInventory().clear();
                        InventoryHandler.getFirstTaskBar(p);
                    }
                    if ((e.getAction() == Action.RIGHT_CLICK_BLOCK || e.getAction() == Action.RIGHT_CLICK_AIR) && p.getItemInHand().getType() == Material.PLAYER_HEAD && p.getItemInHand().getItemMeta().getDisplayName().equalsIgnoreCase("§6§lSite 2")) {
                        p.getInventory().clear();
                        InventoryHandler.getSecondTaskBar(p);
                    }
                } else if(config.getString("language").equalsIgnoreCase("de")) {
                    if ((e.getAction() == Action.RIGHT_CLICK_BLOCK || e.getAction() == Action.RIGHT_CLICK_AIR) && p.getItemInHand().getType() == Material.PLAYER_HEAD && p.getItemInHand().getItemMeta().getDisplayName().equalsIgnoreCase("§6§lSeite 1")) {
                        p.getInventory().clear();
                        InventoryHandler.getFirstTaskBar(p);
                    }
                    if ((e.getAction() == Action.RIGHT_CLICK_BLOCK || e.getAction() == Action.RIGHT_CLICK_AIR) && p.getItemInHand().getType() == Material.PLAYER_HEAD && p.getItemInHand().getItemMeta().getDisplayName().equalsIgnoreCase("§6§lSeite 2")) {
                        p.getInventory().clear();
                        InventoryHandler.getSecondTaskBar(p);
                    }
                }
            }
    }

    @EventHandler
    public void onPlace(BlockPlaceEvent e) {
        if (e.getPlayer().getWorld().getName().equals("rplace")) {
            // Placing is always refused in rplace; painting happens only through block breaking
            // below.
            e.setCancelled(true);
        }
    }
    
    /**
     * Inside rplace the break itself is always cancelled, so no canvas block disappears; the block
     * to paint is found by line of sight, not taken from the event.
     */
    @EventHandler(ignoreCancelled = true)
    public void onBreak(BlockBreakEvent e) {
        Player p = e.getPlayer();
        Material material = p.getInventory().getItemInHand().getType();
        World world = Bukkit.getWorld("rplace");
        // With null, only air counts as see-through; the search reaches up to 6 blocks ahead.
        Block block = p.getTargetBlock(null, 6);

        Location location = block.getLocation();
        if (p.getWorld().getName().equals("rplace")) {
            // Only layer 69, the layer the reset fills with bedrock, can be painted; breaks
            // elsewhere in rplace are just cancelled.
            if(location.getBlockY() == 69) {
                // Holding the same material as the target gives a notice and causes no change and
                // no cooldown.
                if(block.getType().name() == material.name()) {
                    if(config.getString("language").equalsIgnoreCase("en")) {
                        p.sendMessage(Main.prefix + "This block already exists.");
                    } else if(config.getString("language").equalsIgnoreCase("de")) {
                        p.sendMessage(Main.prefix + "Dieser Block existiert schon.");
                    }
                } else if (material == Material.RED_WOOL || material == Material.ORANGE_WOOL || material == Material.YELLOW_WOOL || material == Material.GREEN_WOOL || material == Material.LIME_WOOL || material == Material.BLUE_WOOL || material == Material.CYAN_WOOL || material == Material.LIGHT_BLUE_WOOL || material == Material.PURPLE_WOOL || material == Material.MAGENTA_WOOL || material == Material.PINK_WOOL || material == Material.BROWN_WOOL || material == Material.BLACK_WOOL || material == Material.LIGHT_GRAY_WOOL || material == Material.WHITE_WOOL) {
                    // Reached only for the 15 wool colours listed above; any other item is
                    // cancelled silently. An existing entry means the cooldown is running, and its
                    // value is shown as the seconds left.
                    if (waitPlayer.containsKey(p)) {
                        if (config.getString("language").equalsIgnoreCase("en")) {
                            p.sendMessage(Main.prefix + "You can set a block only in " + waitPlayer.get(p) + " seconds.");
                        } else if (config.getString("language").equalsIgnoreCase("de")) {
                            p.sendMessage(Main.prefix + "Du kannst erst in " + waitPlayer.get(p) + " Sekunden ein Block setzen.");
                        }
                    } else {
                        // location is the target block's own position, so setType repaints that
                        // block with the held wool.
                        world.getBlockAt(location).setType(material);
                        // Countdown trace: the timer runs at once and then every 20 ticks, one
                        // second at the normal rate. The first run turns 30 into 29, and the
                        // thirty-first run, 600 ticks later, finds 0, removes the entry and tells
                        // the player.
                        waitPlayer.put(p, 30);
                        new BukkitRunnable() {

                            @Override
                            public void run() {
                                // A player who went offline loses the entry in waitPlayer.
                                if (p.isOnline()) {
                                    if (waitPlayer.containsKey(p)) {
                                        if (waitPlayer.get(p) == 0) {
                                            waitPlayer.remove(p);
                                            if (config.getString("language").equalsIgnoreCase("en")) {
                                                p.sendMessage(Main.prefix + "You can put a block now!");
                                            } else if (config.getString("language").equalsIgnoreCase("de")) {
                                                p.sendMessage(Main.prefix + "Du kannst jetzt ein Block setzen!");
                                            }
                                            cancel();

                                        } else {
                                            waitPlayer.put(p, waitPlayer.get(p) - 1);
                                        }
                                    } else {
                                        // If the entry was removed elsewhere, the timer stops
                                        // without a message.
                                        cancel();
                                    }

                                } else {
                                    waitPlayer.remove(p);
                                    cancel();
                                }
                            }

                        }.runTaskTimer(Main.getInstance(), 0, 20);
                    }
                }
            }
            // Cancelled after all the checks above, for every break inside rplace, whether or not
            // a block was painted.
            e.setCancelled(true);
        } else {
            // Outside rplace the break goes ahead. A break that a listener before this one
            // cancelled never reaches here (ignoreCancelled), so it stays cancelled.
            e.setCancelled(false);
        }

    }
}
