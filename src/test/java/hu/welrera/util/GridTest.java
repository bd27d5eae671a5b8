/*
 * Checks Grid's cell numbering, index = y × width + x, its transpose, and iteration over every
 * cell in index order, empty ones included.
 */
package hu.welrera.util;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Point;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.IntStream;

import org.junit.jupiter.api.Test;

class GridTest {
	@Test
	void indexesRunAlongRowsOfNine() {
		Grid<String> grid = new Grid<String>(9, 3);
		grid.putAt(20, "a");
		// In a 9-wide grid, index 20 is 2 × 9 + 2, column 2 of row 2.
		assertEquals("a", grid.getAt(2, 2));
		assertEquals("a", grid.getAt(new Point(2, 2)));
		assertEquals("a", grid.getAt(20));
		// 27 = 9 × 3 is one past the last cell.
		assertThrows(IndexOutOfBoundsException.class, () -> grid.getAt(27));
	}

	@Test
	void indexesFollowTheWidthOfANarrowGrid() {
		Grid<String> grid = new Grid<String>(4, 3);
		grid.putAt(5, "b");
		grid.putAt(11, "c");
		assertEquals("b", grid.getAt(1, 1));
		// With width 4, 5 = 1 × 4 + 1 and 11 = 2 × 4 + 3, so x comes first in getAt(x, y).
		assertEquals("c", grid.getAt(3, 2));
		assertEquals("b", grid.getAt(5));
		for (Grid.Element<String> element : grid)
			assertEquals(element.getValue(), grid.getAt(element.getIndex()));
		assertThrows(IndexOutOfBoundsException.class, () -> grid.getAt(12));
	}

	@Test
	void transposeSwapsTheAxes() {
		Grid<String> grid = new Grid<String>(9, 2);
		grid.putAt(8, 1, "b");
		Grid<String> transposed = grid.transpose();
		assertEquals(2, transposed.getWidth());
		assertEquals(9, transposed.getHeight());
		// Cell (8, 1) of the 9 × 2 grid becomes (1, 8) of the 2 × 9 one.
		assertEquals("b", transposed.getAt(1, 8));
	}

	@Test
	void iterationVisitsEveryCellInOrderAndClearEmptiesThem() {
		Grid<String> grid = new Grid<String>(9, 2);
		grid.putAt(0, "first");
		grid.putAt(17, "last");
		List<Integer> indexes = new ArrayList<Integer>();
		List<String> values = new ArrayList<String>();
		for (Grid.Element<String> element : grid) {
			indexes.add(element.getIndex());
			values.add(element.getValue());
		}
		// Empty cells are visited as well, so all 18 indexes appear in order.
		assertEquals(IntStream.range(0, 18).boxed().toList(), indexes);
		assertEquals("first", values.get(0));
		assertEquals("last", values.get(17));
		grid.clear();
		for (Grid.Element<String> element : grid)
			assertNull(element.getValue());
	}
}
