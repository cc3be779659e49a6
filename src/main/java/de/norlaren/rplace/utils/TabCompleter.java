package de.norlaren.rplace.utils;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

/**
 * Completes /rplace with what rPlaceCMD reads: "reset" or "language", then "en" or "de" after
 * "language", each only where it starts with what is typed.
 */
public class TabCompleter implements org.bukkit.command.TabCompleter {

	@Override
	public List<String> onTabComplete(CommandSender cs, Command cmd, String alias, String[] args) {
		List<String> options = new ArrayList<>();
		if(args.length == 1) {
			options.add("reset");
			options.add("language");
		} else if(args.length == 2 && args[0].equalsIgnoreCase("language")) {
			options.add("en");
			options.add("de");
		}
		options.removeIf(option -> !option.startsWith(args[args.length - 1].toLowerCase()));
		return options;
	}
}
