// Stand-in (stubs/) for the Bukkit API: only what ToolBox calls, written from its callers.
package org.bukkit;

import org.bukkit.block.Block;

/** A flat world: solid below y=64, air above. */
public class World {
	public int getMaxHeight() {
		return 256;
	}

	public Block getBlockAt(int x, int y, int z) {
		return new Block(y < 64 ? Material.STONE : Material.AIR);
	}
}
