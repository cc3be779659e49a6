// Stand-in for the Minecraft server's API: a command of plugin.yml, handed to its executor. When
// the executor returns false, the sender gets the command's usage, as the server does.
package org.bukkit.command;

import java.util.List;

public class PluginCommand extends Command {
	private final String usage;
	private CommandExecutor executor;
	private TabCompleter completer;

	public PluginCommand(String usage) {
		this.usage = usage;
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	public void setTabCompleter(TabCompleter completer) {
		this.completer = completer;
	}

	public boolean execute(CommandSender sender, String label, String[] args) {
		boolean success = executor.onCommand(sender, this, label, args);
		if (!success && usage != null) {
			for (String line : usage.replace("<command>", label).split("\n")) {
				sender.sendMessage(line);
			}
		}
		return success;
	}

	public List<String> tabComplete(CommandSender sender, String alias, String[] args) {
		return completer == null ? List.of() : completer.onTabComplete(sender, this, alias, args);
	}
}
