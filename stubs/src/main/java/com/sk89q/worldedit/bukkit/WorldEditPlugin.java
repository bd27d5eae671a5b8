// Stand-in (stubs/) for WorldEdit's Bukkit plug-in: only //pos1 and //pos2, which set a player's cuboid selection.
package com.sk89q.worldedit.bukkit;

import com.sk89q.worldedit.bukkit.selections.Selection;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class WorldEditPlugin extends JavaPlugin {
	private final Map<Player, int[][]> corners = new HashMap<>();

	/** /pos1 x y z or /pos2 x y z, typed by a player as //pos1 and //pos2. */
	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		// Any command but /pos1 sets corner two; real WorldEdit has many more commands.
		int corner = command.getName().equals("/pos1") ? 0 : 1;
		int[] point = new int[3];
		for (int i = 0; i < 3; i++)
			point[i] = Integer.parseInt(args[i]);
		corners.computeIfAbsent((Player) sender, player -> new int[2][])[corner] = point;
		sender.sendMessage("Position " + (corner + 1) + " set to " + Arrays.toString(point) + ".");
		return true;
	}

	/** The player's cuboid, or null until both corners are set. */
	public Selection getSelection(Player player) {
		int[][] selected = corners.get(player);
		return selected == null || selected[0] == null || selected[1] == null ? null : new Selection(selected[0], selected[1]);
	}
}
