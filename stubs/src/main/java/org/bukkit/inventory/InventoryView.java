// Stand-in (stubs/) for the Bukkit API: only what ToolBox calls, written from its callers.
package org.bukkit.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.inventory.InventoryType;

/** What a player has open: the window above and their own inventory below, raw slots counted across both. */
public abstract class InventoryView {
	public abstract Inventory getTopInventory();

	public abstract Inventory getBottomInventory();

	public abstract HumanEntity getPlayer();

	public abstract InventoryType getType();

	public void setItem(int rawSlot, ItemStack item) {
		int top = getTopInventory().getSize();
		if (rawSlot < top)
			getTopInventory().setItem(rawSlot, item);
		else
			getBottomInventory().setItem(rawSlot - top, item);
	}
}
