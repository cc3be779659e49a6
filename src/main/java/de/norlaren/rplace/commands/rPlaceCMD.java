/*
 * Runs the rplace command for players. With no arguments it teleports the sender into the loaded
 * rplace world. With reset and the rplace.reset permission it either repaves the canvas layer with
 * bedrock after moving everyone out, or, when the rplace folder is absent, creates the world by a
 * console command and sets its border and game rules ten ticks later. With language and a code it
 * rewrites the shared config. The whole body appears once per language, picked by the config's
 * language value, and only the message texts differ between the two copies.
 */
package de.norlaren.rplace.commands;

import de.norlaren.rplace.Main;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.GameRule;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.WorldBorder;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class rPlaceCMD implements CommandExecutor {
    /**
     * Both language blocks are tested in turn against the current config value; if it is neither
     * en nor de, no block runs and the sender gets no reply.
     */
    @Override
    public boolean onCommand(CommandSender cs, Command cmd, String label, String[] args) {
        try {
            // German branch: every reply below is in German.
            if (Main.config.getString("language").equalsIgnoreCase("de")) {
                if (cs instanceof Player) {
                    Player p = (Player) cs;
                    // Bukkit.getWorld gives null when no loaded world has this name, which is
                    // checked before any teleport.
                    World world = Bukkit.getWorld("rplace");
                    // The world named world is where players are sent during a reset.
                    World spawn = Bukkit.getWorld("world");
                    // A relative path, resolved against the server's working directory; its
                    // presence is taken to mean the world has been created, separately from
                    // whether it is loaded.
                    File file = new File("rplace");
                    ArrayList<World> reset = new ArrayList<>();
                    if (args.length == 0){
                        // The checks go from the sender's current world, to the folder, to the
                        // loaded world, so the reply names the first condition that fails.
                        if(!p.getWorld().getName().equals("rplace")) {
                            if(file.exists()) {
                                if(world != null) {
                                    if(!reset.contains(world)) {
                                        p.teleport(world.getSpawnLocation());
                                        p.sendMessage(Main.prefix + "Du bist jetzt in der rPlace Welt");
                                    } else {
                                        p.sendMessage(Main.prefix + "rPlace wird resettet");
                                    }
                                } else {
                                    p.sendMessage(Main.prefix + "rPlace Welt ist nicht geladen");
                                }
                            } else {
                                p.sendMessage(Main.prefix + "rPlace Welt existiert noch nicht");
                            }
                        } else {
                            p.sendMessage(Main.prefix + "Du bist schon in rPlace Welt drinne");
                        }
                    } else if (args.length == 1) {
                        // Any other single argument is ignored without a reply.
                        if(args[0].equalsIgnoreCase("reset")) {
                            // The permission guards both repaving and first creation.
                            if(p.hasPermission("rplace.reset")) {
                                if(file.exists()) {
                                    for(Player all : Bukkit.getOnlinePlayers()) {
                                        // Players standing in rplace are moved to the spawn of
                                        // world before the blocks under them change.
                                        if (all.getWorld().getName().equals("rplace")) {
                                            all.teleport(spawn.getSpawnLocation());
                                        }
                                        reset.add(world);
                                        all.sendMessage(Main.prefix + "rPlace Welt wird Resettet");
                                        // x and z each run from -225 to 224, 450 values, so 450 ×
                                        // 450 = 202,500 blocks on layer 69 are set. This square
                                        // matches the 450-wide border centred on 0,0 that is set
                                        // at creation, and layer 69 is the one PlayerEvents lets
                                        // players recolour.
                                        for(int x = -225; x<225; x++) {
                                            for(int z = -225; z<225; z++) {
                                                Bukkit.getServer().getWorld("rplace").getBlockAt(x, 69, z).setType(Material.BEDROCK);
                                            }
                                        }
                                        reset.remove(world);
                                        all.sendMessage(Main.prefix + "rPlace Welt ist wieder verfügbar");

                                    }
                                } else {
                                    p.sendMessage(Main.prefix + "rPlace Welt wird erstellt");
                                    // The new world is made by a console command that names rPlace
                                    // as its generator; the command runs at once, but the setup
                                    // below waits.
                                    Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "mv create rplace normal -g rPlace");
                                    // The setup runs 10 ticks later, half a second at the normal
                                    // 20 ticks per second, and looks the world up again by name,
                                    // because the world variable above was read before the
                                    // creation.
                                    new BukkitRunnable() {
                                        @Override
                                        public void run() {
                                            WorldBorder wb = Bukkit.getServer().getWorld("rplace").getWorldBorder();
                                            wb.setCenter(0 , 0);
                                            // A size of 450 around 0,0 reaches from -225 to 225 on
                                            // both axes, the square that the reset paves.
                                            wb.setSize(450);
                                            p.sendMessage(Main.prefix + "rPlace Welt wurde Erstellt");
                                            // Time of day and weather stop changing in this world.
                                            Bukkit.getServer().getWorld("rplace").setGameRule(GameRule.DO_DAYLIGHT_CYCLE, false);
                                            Bukkit.getServer().getWorld("rplace").setGameRule(GameRule.DO_WEATHER_CYCLE, false);
                                        }
                                    }.runTaskLater(Main.getInstance() , 10);
                                }
                            } else {
                                p.sendMessage(Main.prefix + "Du hast keine Rechte");
                            }
                        }
                    } else if (args.length == 2){
                        // "language" and the code, with the rplace.language permission. A value
                        // other than en or de leaves the setting as it was and saves it unchanged.
                        if(args[0].equalsIgnoreCase("language") && !p.hasPermission("rplace.language")) {
                            p.sendMessage(Main.prefix + "Du hast keine Rechte");
                        } else if(args[0].equalsIgnoreCase("language")) {
                            // The file is read back first, so the set and save below start from
                            // what is on disk, not from the copy read earlier.
                            Main.config.load(Main.file);
                            if(args[1].equalsIgnoreCase("en")) {
                                Main.config.set("language" , "en");
                            }
                            if(args[1].equalsIgnoreCase("de")) {
                                Main.config.set("language" , "de");
                            }
                            // PlayerEvents and InventoryHandler read this same Main.config.
                            Main.config.save(Main.file);
                        }
                    }
                } else {
                    // Console and other non-player senders only get this notice.
                    cs.sendMessage(Main.prefix + "Du kannst diesen Command nicht als Konsole ausführen.");
                }
            }
            // English branch, with the same logic and English texts. It is checked after the
            // German block, so a switch from de to en made there lets this block run too in the
            // same call; it sets en again and saves, which gives the same result.
            if(Main.config.getString("language").equalsIgnoreCase("en")) {
                if (cs instanceof Player) {
                    Player p = (Player) cs;
                    World world = Bukkit.getWorld("rplace");
                    World spawn = Bukkit.getWorld("world");
                    File file = new File("rplace");
                    ArrayList<World> reset = new ArrayList<>();
                    if (args.length == 0){
                        if(!p.getWorld().getName().equals("rplace")) {
                            if(file.exists()) {
                                if(world != null) {
                                    if(!reset.contains(world)) {
                                        p.teleport(world.getSpawnLocation());
                                        p.sendMessage(Main.prefix + "You are now in the rPlace world.");
                                    } else {
                                        p.sendMessage(Main.prefix + "rPlace is reset.");
                                    }
                                } else {
                                    // The folder exists but no world of that name is loaded.
                                    p.sendMessage(Main.prefix + "rPlace world is not loaded.");
                                }
                            } else {
                                p.sendMessage(Main.prefix + "rPlace World does not exist yet.");
                            }
                        } else {
                            p.sendMessage(Main.prefix + "You are already in rPlace world.");
                        }
                    } else if (args.length == 1) {
                        if(args[0].equalsIgnoreCase("reset")) {
                            if(p.hasPermission("rplace.reset")) {
                                if(file.exists()) {
                                    for(Player all : Bukkit.getOnlinePlayers()) {
                                        if (all.getWorld().getName().equals("rplace")) {
                                            // As in the German branch, players leave rplace before
                                            // repaving starts.
                                            all.teleport(spawn.getSpawnLocation());
                                        }
                                        reset.add(world);
                                        all.sendMessage(Main.prefix + "rPlace World is reset.");
                                        // The same 450 by 450 square on layer 69 as in the German
                                        // branch.
                                        for(int x = -225; x<225; x++) {
                                            for(int z = -225; z<225; z++) {
                                                Bukkit.getServer().getWorld("rplace").getBlockAt(x, 69, z).setType(Material.BEDROCK);
                                            }
                                        }
                                        reset.remove(world);
                                        all.sendMessage(Main.prefix + "rPlace World is available again.");

                                    }
                                } else {
                                    p.sendMessage(Main.prefix + "rPlace World is being created.");
                                    // Same creation path as the German branch: console command
                                    // first, border and rules 10 ticks later.
                                    Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "mv create rplace normal -g rPlace");
                                    new BukkitRunnable() {
                                        @Override
                                        public void run() {
                                            WorldBorder wb = Bukkit.getServer().getWorld("rplace").getWorldBorder();
                                            wb.setCenter(0 , 0);
                                            wb.setSize(450);
                                            p.sendMessage(Main.prefix + "rPlace World was created.");
                                            Bukkit.getServer().getWorld("rplace").setGameRule(GameRule.DO_DAYLIGHT_CYCLE, false);
                                            Bukkit.getServer().getWorld("rplace").setGameRule(GameRule.DO_WEATHER_CYCLE, false);
                                        }
                                    }.runTaskLater(Main.getInstance() , 10);
                                }
                            } else {
                                p.sendMessage(Main.prefix + "You have no rights.");
                            }
                        }
                    } else if (args.length == 2){
                        if(args[0].equalsIgnoreCase("language") && !p.hasPermission("rplace.language")) {
                            p.sendMessage(Main.prefix + "You have no rights.");
                        } else if(args[0].equalsIgnoreCase("language")) {
                            // Same reload before writing as in the German branch.
                            Main.config.load(Main.file);
                            if(args[1].equalsIgnoreCase("en")) {
                                Main.config.set("language" , "en");
                            }
                            if(args[1].equalsIgnoreCase("de")) {
                                Main.config.set("language" , "de");
                            }
                            Main.config.save(Main.file);
                        }
                    }
                } else {
                    cs.sendMessage(Main.prefix + "You cannot run this command as a console.");
                }
            }
        } catch (IOException | InvalidConfigurationException e) {
            // A failed load or save of config.yml is only printed; the command still returns true
            // and the sender gets no message.
            e.printStackTrace();
        }

        // Always true: every call is handled here, so Bukkit shows no usage text after it.
        return true;
    }
}
