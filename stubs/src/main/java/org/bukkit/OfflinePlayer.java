// Stand-in (stubs/) for the Bukkit API: only what ToolBox calls, written from its callers.
package org.bukkit;

import java.util.UUID;

public interface OfflinePlayer {
	String getName();

	UUID getUniqueId();

	boolean hasPlayedBefore();
}
