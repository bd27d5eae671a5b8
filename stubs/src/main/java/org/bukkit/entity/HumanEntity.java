// Stand-in (stubs/) for the Bukkit API: only what ToolBox calls, written from its callers.
package org.bukkit.entity;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.potion.PotionEffect;
import org.bukkit.util.Vector;

/** A person in the world; what they see and each change to them is printed as "[name] ...". */
public abstract class HumanEntity implements CommandSender {
	private final String name;
	private Location location;
	private double health = 20;
	private final Inventory inventory = new Inventory(36, "Inventory");
	private final InventoryView own = new InventoryView() {
		public Inventory getTopInventory() {
			return inventory;
		}

		public Inventory getBottomInventory() {
			return inventory;
		}

		public HumanEntity getPlayer() {
			return HumanEntity.this;
		}

		public InventoryType getType() {
			return InventoryType.CRAFTING;
		}
	};
	private InventoryView open = own;

	protected HumanEntity(String name, Location location) {
		this.name = name;
		this.location = location;
	}

	public String getName() {
		return name;
	}

	public void sendMessage(String message) {
		System.out.println("[" + name + "] " + message);
	}

	private void changed(String what) {
		sendMessage("* " + what);
	}

	public double getHealth() {
		return health;
	}

	public double getMaxHealth() {
		// Fixed at 20 here, whereas in Bukkit it follows the entity's max health attribute.
		return 20;
	}

	public void setHealth(double health) {
		// There is no range check here, while Bukkit throws for health below 0 or above the
		// maximum.
		this.health = health;
		changed("health " + health + "/" + getMaxHealth());
	}

	public void damage(double amount) {
		// Only lowers health, whereas Bukkit also fires a damage event and applies armour.
		setHealth(Math.max(0, health - amount));
	}

	public Location getLocation() {
		return location;
	}

	public World getWorld() {
		return location.getWorld();
	}

	public boolean teleport(Location to) {
		location = to.clone();
		changed("location " + location);
		return true;
	}

	public boolean teleport(HumanEntity to) {
		return teleport(to.getLocation());
	}

	public void setGameMode(GameMode mode) {
		changed("game mode " + mode);
	}

	public void setFireTicks(int ticks) {
		changed("fire ticks " + ticks);
	}

	public boolean addPotionEffect(PotionEffect effect) {
		changed("potion effect " + effect);
		return true;
	}

	public void setVelocity(Vector velocity) {
		changed("velocity " + velocity);
	}

	public void setFallDistance(float distance) {
		changed("fall distance " + distance);
	}

	public Inventory getInventory() {
		return inventory;
	}

	/** The open window, or the player's own inventory when none is open. */
	public InventoryView getOpenInventory() {
		return open;
	}

	public InventoryView openInventory(InventoryView view) {
		closeInventory();
		// No InventoryOpenEvent is fired here, unlike Bukkit.
		open = view;
		showWindow();
		return view;
	}

	public void closeInventory() {
		if (open == own)
			return;
		Bukkit.getPluginManager().callEvent(new InventoryCloseEvent(open));
		open = own;
		changed("window closed");
	}

	void showWindow() {
		if (open == own)
			return;
		Inventory window = open.getTopInventory();
		changed("window \"" + window.getTitle() + "\", " + window.getSize() + " slots");
		for (int slot = 0; slot < window.getSize(); slot++)
			if (window.getItem(slot) != null)
				changed("  " + slot + ": " + window.getItem(slot));
	}
}
