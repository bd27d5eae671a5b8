// Stand-in (stubs/) for the Bukkit API: only what ToolBox calls, written from its callers.
package org.bukkit.configuration.file;

/** ToolBox keeps no settings: an empty configuration. */
public class FileConfiguration {
}
