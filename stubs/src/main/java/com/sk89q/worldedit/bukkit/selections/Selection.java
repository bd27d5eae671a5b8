// Stand-in (stubs/) for WorldEdit's selection: a cuboid between two corners.
package com.sk89q.worldedit.bukkit.selections;

public class Selection {
	private final int[] corner1, corner2;

	public Selection(int[] corner1, int[] corner2) {
		this.corner1 = corner1;
		this.corner2 = corner2;
	}

	/** The number of blocks in the cuboid. */
	public int getArea() {
		int area = 1;
		for (int i = 0; i < 3; i++)
			area *= Math.abs(corner1[i] - corner2[i]) + 1;
		return area;
	}
}
