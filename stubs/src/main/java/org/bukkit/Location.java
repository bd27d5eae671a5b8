// Stand-in (stubs/) for the Bukkit API: only what ToolBox calls, written from its callers.
package org.bukkit;

import org.bukkit.block.Block;

public class Location {
	private final World world;
	private double x, y, z;
	private float pitch;

	public Location(World world, double x, double y, double z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public World getWorld() {
		return world;
	}

	public double getY() {
		return y;
	}

	public void setY(double y) {
		this.y = y;
	}

	public int getBlockY() {
		return (int) Math.floor(y);
	}

	public void setPitch(float pitch) {
		this.pitch = pitch;
	}

	public Block getBlock() {
		return world.getBlockAt((int) Math.floor(x), getBlockY(), (int) Math.floor(z));
	}

	@Override
	public Location clone() {
		Location copy = new Location(world, x, y, z);
		copy.pitch = pitch;
		return copy;
	}

	/**
	 * Bukkit's toString also lists world and yaw; this stub prints only coordinates and pitch.
	 */
	@Override
	public String toString() {
		return "(" + x + ", " + y + ", " + z + ") pitch " + pitch;
	}
}
