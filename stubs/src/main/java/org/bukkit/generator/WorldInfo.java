// Stand-in for the Minecraft server's API.
package org.bukkit.generator;

public interface WorldInfo {
}
