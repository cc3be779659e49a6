package de.norlaren.rplace.api;

import com.google.gson.JsonParser;

import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.profile.PlayerProfile;

/**
 * Makes player heads that show a skin.
 */
public class SkullCreator {

	/**
	 * The value is Minecraft's texture property: base64 of a JSON object whose textures.SKIN.url
	 * is the skin's address. Equal values give the same profile id, so their heads stack.
	 */
	public static ItemStack itemFromBase64(String base64) {
		String json = new String(Base64.getDecoder().decode(base64), StandardCharsets.UTF_8);
		String url = JsonParser.parseString(json).getAsJsonObject().getAsJsonObject("textures").getAsJsonObject("SKIN").get("url").getAsString();
		PlayerProfile profile = Bukkit.createPlayerProfile(UUID.nameUUIDFromBytes(base64.getBytes(StandardCharsets.UTF_8)), null);
		try {
			profile.getTextures().setSkin(new URL(url));
		} catch (MalformedURLException e) {
			throw new IllegalArgumentException("No skin address in the texture value", e);
		}
		ItemStack item = new ItemStack(Material.PLAYER_HEAD);
		SkullMeta meta = (SkullMeta) item.getItemMeta();
		meta.setOwnerProfile(profile);
		item.setItemMeta(meta);
		return item;
	}
}
