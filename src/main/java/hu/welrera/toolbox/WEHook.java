/*
 * Finds the WorldEdit plugin lazily and caches it in a static field; hooked retries the lookup on
 * every call until it succeeds.
 */
package hu.welrera.toolbox;

import com.sk89q.worldedit.bukkit.WorldEditPlugin;
import com.sk89q.worldedit.bukkit.selections.Selection;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class WEHook {

	static WorldEditPlugin plugin = null;
	
	public static boolean hooked() {
		if(plugin!=null) return true;
		return hook();
	}
	
	private static boolean hook() {
		try {
			// A missing WorldEdit class or a failed cast is caught and gives false.
			plugin=(WorldEditPlugin)Bukkit.getServer().getPluginManager().getPlugin("WorldEdit");
			return plugin!=null;
		} catch(Throwable T) {}
		return false;
	}
	
	/**
	 * Returns -1 without WorldEdit, 0 with no selection, otherwise the selection's area.
	 */
	public static int getSelectedBlocks(Player player) {
		if (!hooked()) return -1;
		Selection sel = plugin.getSelection(player);
		return sel!=null ? sel.getArea() : 0;
	}
	
}
