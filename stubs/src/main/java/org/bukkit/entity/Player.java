// Stand-in (stubs/) for the Bukkit API: only what ToolBox calls, written from its callers.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;

/** Has every permission when op, none otherwise. */
public class Player extends HumanEntity implements OfflinePlayer {
	private boolean op;

	public Player(String name, Location location) {
		super(name, location);
	}

	/** The offline-mode UUID of the name. */
	public UUID getUniqueId() {
		return UUID.nameUUIDFromBytes(("OfflinePlayer:" + getName()).getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * True only while online, unlike Bukkit, which also counts earlier joins.
	 */
	public boolean hasPlayedBefore() {
		return Bukkit.getOnlinePlayers().contains(this);
	}

	public String getDisplayName() {
		return getName();
	}

	public void setOp(boolean op) {
		this.op = op;
	}

	public boolean hasPermission(String permission) {
		return op;
	}

	public void updateInventory() {
		showWindow();
	}
}
