// Stand-in (stubs/) for the Bukkit API: only what ToolBox calls, written from its callers.
package org.bukkit.command;

import org.bukkit.plugin.Plugin;

/** A command from a plug-in's plugin.yml; the plug-in runs it until another executor is set. */
public class Command {
	private final String name;
	private final Plugin plugin;
	private CommandExecutor executor;

	public Command(String name, Plugin plugin) {
		this.name = name;
		this.plugin = plugin;
		this.executor = plugin;
	}

	public String getName() {
		return name;
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	public boolean execute(CommandSender sender, String label, String[] args) {
		if (!plugin.isEnabled()) {
			sender.sendMessage("Cannot run /" + label + ": " + plugin.getName() + " is disabled.");
			return true;
		}
		return executor.onCommand(sender, this, label, args);
	}
}
