// Stand-in (stubs/) for the Bukkit API: only what ToolBox calls, written from its callers.
package org.bukkit.generator;

/** The stand-in's one world is flat: no plug-in generates chunks. */
public class ChunkGenerator {
}
