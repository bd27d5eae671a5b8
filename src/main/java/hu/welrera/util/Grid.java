/*
 * Stores values in a fixed width-by-height table addressed by (x,y), by a Point, or by a row-major
 * flat index i = y*width + x. Iteration hands out a single reused Element cursor that walks the
 * cells row by row and reads and writes the backing array directly.
 */
package hu.welrera.util;

import java.awt.Dimension;
import java.awt.Point;
import java.text.MessageFormat;
import java.util.Iterator;

public class Grid<Type> implements Iterable<Grid.Element<Type>>{
	/**
	 * Rows come first: grid[y][x].
	 */
	private Object[][] grid;
	private Dimension size;
	public Dimension getSize()
	{
		return size;
	}
	public int getWidth()
	{
		return size.width;
	}
	public int getHeight()
	{
		return size.height;
	}
	
	/**
	 * Valid flat indices run from 0 to count()-1.
	 */
	public int count()
	{
		return size.height*size.width;
	}
	
	public Grid(Dimension size)
	{
		this.size = size;
		grid = new Object[size.height][size.width];
	}
	public Grid(int width,int height)
	{
		this(new Dimension(width,height));
	}
	
	@SuppressWarnings("unchecked")
	public Type getAt(int x, int y)
	{
		return (Type) grid[y][x];
	}  
	@SuppressWarnings("unchecked")
	public Type getAt(Point p)
	{
		return (Type) grid[p.y][p.x];
	}
	public Type getAt(int i)
	{
		// For width 9 and i=20, y is 2 and x is 2.
		int y = i / size.width;
		int x = i - y * size.width;
		try
		{
			return getAt(x, y);
		}
		catch(IndexOutOfBoundsException ioobe)
		{
			// Rethrows with the valid index range and the grid size in the message.
			throw new IndexOutOfBoundsException(MessageFormat.format("Grin indexes: 0..{0}, but i={1}! (size: {2}\u00d7{3})", count()-1,i,size.width,size.height));
		}
	}
	public void putAt(int x, int y,Type o)
	{
		grid[y][x] = o;
	}
	public void putAt(Point p, Type o)
	{
		grid[p.y][p.x] = o;
	}
	public void putAt(int i, Type o)
	{
		int y = i / size.width;
		int x = i - y * size.width;
		putAt(x, y,o);
	}
	/**
	 * Builds a grid with width and height swapped and moves cell (x,y) to (y,x), so a 9×3 grid
	 * becomes 3×9.
	 */
	public Grid<Type> transpose()
	{
		Grid<Type> tposed = new Grid<Type>(size.height,size.width);
		for(int y = 0; y < size.height; y++)
			for(int x = 0; x < size.width; x++)
			{
				tposed.grid[x][y] = grid[y][x];
			}
		return tposed;
	}
	/**
	 * The cursor starts at x=-1, so the first call to next() lands on (0,0).
	 */
	public static class Element<Type> {
		private Object[][] grid;
		private Point coords = new Point(-1,0);
		
		public int getX() {
			return coords.x;
		}
		
		public int getY() {
			return coords.y;
		}

		public int getIndex()
		{
			// grid[0].length is the row width, so this matches the flat index used by getAt(int).
			return coords.y * grid[0].length + coords.x ;
		}
		@SuppressWarnings("unchecked")
		public Type getValue()
		{
			return (Type) grid[coords.y][coords.x];
		}
		
		public void setValue(Type o)
		{
			grid[coords.y][coords.x] = o;
		}
	}
	@Override
	public Iterator<Grid.Element<Type>> iterator() {
		final Object[][] grid = this.grid;
		// the same Element instance is moved along the grid on every call to next()
		return new Iterator<Grid.Element<Type>>() {
			Element<Type> e = new Element<Type>();
			{
				e.grid = grid;
			}
			@Override
			public boolean hasNext() {
				// The iterator stops once the cursor sits on the bottom-right cell; a 2×2 grid
				// yields (0,0), (1,0), (0,1) and (1,1).
				return e.coords.y != size.height-1 || e.coords.x != size.width-1;
			}

			@Override
			public Element<Type> next() {
				// Moving past the last column wraps to column 0 of the next row.
				if(++e.coords.x == size.width)
				{
					e.coords.x = 0;
					e.coords.y++;
				}
				return e;
			}

			@Override
			public void remove() {
				// Removal clears the current cell to null; the grid keeps its size.
				grid[e.coords.y][e.coords.x] = null;
			}
		};
	}
	
	/**
	 * Every cell is set to null, and the dimensions stay the same.
	 */
	public void clear()
	{
		for(int y = 0;y<size.height;y++)
			for(int x = 0;x<size.width;x++)
				grid[y][x] = null;
	}
}
