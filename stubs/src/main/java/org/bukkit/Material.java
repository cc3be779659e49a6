// Stand-in for the Minecraft server's API: the materials that the plug-in and the stand-in use.
package org.bukkit;

public enum Material {
	AIR, BEDROCK, GRASS_BLOCK, PLAYER_HEAD,
	WHITE_WOOL, ORANGE_WOOL, MAGENTA_WOOL, LIGHT_BLUE_WOOL, YELLOW_WOOL, LIME_WOOL, PINK_WOOL, LIGHT_GRAY_WOOL,
	CYAN_WOOL, PURPLE_WOOL, BLUE_WOOL, BROWN_WOOL, GREEN_WOOL, RED_WOOL, BLACK_WOOL
}
