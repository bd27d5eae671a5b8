// Stand-in (stubs/) for the Bukkit API: only what ToolBox calls, written from its callers.
package org.bukkit;

public enum GameMode {
	SURVIVAL
}
