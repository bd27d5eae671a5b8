// Stand-in (stubs/) for the Bukkit API: only what ToolBox calls, written from its callers.
package org.bukkit.plugin;

/** Turns the plug-ins it loaded on and off. */
public interface PluginLoader {
	void enablePlugin(Plugin plugin);

	void disablePlugin(Plugin plugin);
}
