/*
 * Shows players a click-only chest-style GUI built from two grids of GUIElement, each nine columns
 * wide: an upper grid and a lower grid. openTo builds a Viewer, which is an InventoryView backed
 * by inventories filled from the grids, records it and opens it for the human. The static
 * GUIListener, once enableFeature has registered it, passes clicks on any Viewer to its Window's
 * onClick. onClick maps the raw slot to a grid cell and dispatches by click type. Closing a view
 * drops its Viewer from the window's list, and the refresh methods also prune viewers whose view
 * is no longer open.
 */
package hu.welrera.toolbox.gui;

import hu.welrera.ToolBox;
import hu.welrera.util.Grid;

import java.awt.Point;
import java.util.ArrayList;
import java.util.Iterator;

import org.bukkit.Bukkit;
import org.bukkit.craftbukkit.libs.com.google.gson.annotations.Since;
import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;

/**
 * A GUI made of an upper and a lower grid of icons, shown to players as a chest inventory.
 * <p>
 * Clicking outside the inventory opens the parent Window, if one is set.
 */
@Since(0.21)
public class Window {
	/**
	 * One listener is shared by all windows, so click and close handling exists only after
	 * enableFeature has run.
	 */
	private static GUIListener listener = new GUIListener();
	public static void enableFeature()
	{
		Bukkit.getPluginManager().registerEvents(listener, ToolBox.Me());
	}
	
	/**
	 * Raw slots number the upper cells first and the lower cells after them, so slot n belongs to
	 * CONTENT1 when n < CONTENT1.count().
	 */
	private Grid<GUIElement> CONTENT1;
	private Grid<GUIElement> CONTENT2;
	private String title = null;
	/*package*/ Window parent = null;
	public Grid<GUIElement> getContentUpper()
	{
		return this.CONTENT1;
	}
	
	public Grid<GUIElement> getContentLower()
	{
		return this.CONTENT2;
	}
	
	public String getTitle()
	{
		return this.title;
	}
	
	public Window(int rows1, int rows2)
	{
		this("",rows1,rows2);
	}
	
	/**
	 * The width is fixed at 9 to match chest rows; for example, Window("x",3,4) gives 27 upper
	 * cells and 36 lower cells.
	 */
	public Window(String title, int rows1, int rows2)
	{
		this.title = title;
		CONTENT1 = new Grid<GUIElement>(9,rows1);
		CONTENT2 = new Grid<GUIElement>(9,rows2);
	}
	
	
	public void onClick(InventoryClickEvent event)
	{
		// The event is cancelled before anything else, so no click moves items, even one that
		// lands on an empty cell.
		event.setCancelled(true);
		
		if(event.getRawSlot() < 0)
		{
			// -999 is a click outside the inventory window
			if(event.getRawSlot() == -999 && parent != null)
				parent.openTo(event.getWhoClicked());
			
			return;
		}
		// With 3 upper rows, CONTENT1.count() is 27, so raw slot 30 selects CONTENT2 with index 3
		// and point (3,0).
		Grid<GUIElement> CONTENT = event.getRawSlot() < CONTENT1.count() ? CONTENT1 : CONTENT2;
		int index = event.getRawSlot() - (CONTENT == CONTENT1 ? 0 : CONTENT1.count());
		Point p = new Point(0,index / 9);
		p.x = index - p.y*9;

		// An index past the end of the chosen grid yields null, and such a click is ignored.
		GUIElement element = index < CONTENT.count() ? CONTENT.getAt(p) : null;
		if(element != null)
		{
			// Shift variants reach the same handler as the plain click.
			switch(event.getClick())
			{
			case LEFT:
			case SHIFT_LEFT:
				element.onLeftClick(event);
				break;
			case RIGHT:
			case SHIFT_RIGHT:
				element.onRightClick(event);
				break;
			case MIDDLE:
				element.onMiddleClick(event);
				break;
			default:
				element.onMiscClick(event);
			}
		}
	}
	
	/**
	 * Viewers are added by openTo and removed by the close handler, or when a refresh finds them
	 * no longer open.
	 */
	private ArrayList<Viewer> viewers = new ArrayList<>();
	public Viewer openTo(HumanEntity human)
	{
		Viewer v = new Viewer(this,human);
		viewers.add(v);
		human.openInventory(v);
		return v;
	}
	
	/**
	 * Removing through the iterator lets stale viewers be pruned during the loop without a
	 * ConcurrentModificationException.
	 */
	public void refreshIcons()
	{
		Viewer v = null;
		Iterator<Viewer> viewer = viewers.iterator();
		while(viewer.hasNext())
			if(!(v = viewer.next()).isUsed())
				viewer.remove();
			else
				v.refreshIcons();
	}
	public void refreshIcon(int rawSlot)
	{
		Viewer v = null;
		Iterator<Viewer> viewer = viewers.iterator();
		while(viewer.hasNext())
			if(!(v = viewer.next()).isUsed())
				viewer.remove();
			else
				v.refreshIcon(rawSlot);
	}
	/**
	 * The search compares by identity, first in the upper grid and then in the lower grid, and
	 * returns the combined slot; an element at lower index 2 with 27 upper cells gives 29; if the
	 * element is absent it returns -1 and refreshes nothing.
	 */
	public int refreshIconFor(GUIElement e)
	{
		int i = 0;
		int count = CONTENT1.count();
		while(i<count && CONTENT1.getAt(i)!=e)
			i++;
		if(i==count)
		{
			count = CONTENT2.count();
			i=0;
			while(i<count && CONTENT2.getAt(i)!=e)
				i++;
			if(i==count)
				return -1;
			i+=CONTENT1.count();
		}
		refreshIcon(i);
		return i;
	}
	
	public Window getParent()
	{
		return parent;
	}
	
	public void setParent(Window parent)
	{
		this.parent = parent;
	}
	
	/**
	 * Only viewers whose human is a Player are pushed, and no stale viewers are pruned here.
	 */
	public void updatePlayers()
	{
		for(Viewer v : viewers)
		{
			if(v.getPlayer() instanceof Player)
				((Player)v.getPlayer()).updateInventory();
		}
	}
	
	private static class GUIListener implements Listener
	{
		@EventHandler(priority=EventPriority.LOW)
		public void onClick(InventoryClickEvent event)
		{
			// Only views created by openTo are Viewer instances, so clicks in other inventories
			// pass through untouched.
			if(event.getView() instanceof Viewer)
				((Viewer)event.getView()).onClick(event);
		}
		
		@EventHandler(priority=EventPriority.MONITOR)
		public void onClose(InventoryCloseEvent event)
		{
			// Removes the closed view from the list of the Window that created it.
			if(event.getView() instanceof Viewer)
				((Viewer)event.getView()).w.viewers.remove(event.getView());
		}
	}
	
	/**
	 * One Viewer exists per openTo call; it owns two inventories sized at grid height times 9 and
	 * titled with the window title.
	 */
	static public class Viewer extends InventoryView {
		private Window w;
		private Inventory GUI_UP;
		private Inventory GUI_DOWN;
		private HumanEntity human;
		
		public Window getData()
		{
			return this.w;
		}
		
		Viewer(Window w, HumanEntity p)
		{
			this.w = w;
			this.human = p;
			GUI_UP = Bukkit.createInventory(human, w.getContentUpper().getHeight()*9,w.getTitle());
			GUI_DOWN = Bukkit.createInventory(human, w.getContentLower().getHeight()*9,w.getTitle());
			rebuildGUI();
		}
		
		public final void onClick(InventoryClickEvent event)
		{
			w.onClick(event);
		}

		/**
		 * Gets the upper inventory.
		 */
		@Override
		public Inventory getTopInventory() {
			return GUI_UP;
		}

		/**
		 * Gets the lower inventory. In this case, the player's inventory.
		 */
		@Override
		public Inventory getBottomInventory() {
			return human.getInventory();
		}

		/**
		 * Gets the player that views the inventory.
		 */
		@Override
		public HumanEntity getPlayer() {
			return human;
		}

		/*
		 * Always returns CHEST.
		 */
		@Override
		public InventoryType getType() {
			return InventoryType.CHEST;
		}
		
		void rebuildGUI_upper()
		{
			rebuildGUI(GUI_UP,w.CONTENT1);
		}
		void rebuildGUI_lower()
		{
			rebuildGUI(GUI_DOWN,w.CONTENT2);
		}

		/**
		 * Copies each cell's icon to the inventory slot with the same flat index, and a null cell
		 * clears its slot.
		 */
		private final void rebuildGUI(Inventory GUI,Grid<GUIElement> CONTENT)
		{
			Iterator<Grid.Element<GUIElement>> ite = CONTENT.iterator();
			
			while(ite.hasNext())
			{
				Grid.Element<GUIElement> e = ite.next();
				if(e.getValue() != null) GUI.setItem(e.getIndex(), e.getValue().getIcon());
				else GUI.setItem(e.getIndex(), null);
			}
		}
		void rebuildGUI()
		{
			rebuildGUI_upper();
			rebuildGUI_lower();
		}

		/**
		 * Rebuilds both inventories, then sends the result to the client for players.
		 */
		public void refreshIcons() {
			rebuildGUI();
			if(human instanceof Player)
				((Player)human).updateInventory();
		}
		
		/**
		 * Turns a combined index into the matching cell of the upper or lower grid; a negative
		 * index gives null.
		 */
		public GUIElement getUI(int index)
		{
			if(index < 0) return null;
			boolean upper = (index < w.getContentUpper().count());
			Grid<GUIElement> gui = upper ? this.w.getContentUpper() : this.w.getContentLower();
			index -= upper ? 0 : this.w.getContentUpper().count();
			
			return gui.getAt(index);
		}
		
		public void refreshIcon(int rawSlot)
		{
			GUIElement e = getUI(rawSlot);
			// Slots below the upper inventory's size are written there; the rest are shifted down
			// by that size into GUI_DOWN.
			if(rawSlot < GUI_UP.getSize()) GUI_UP.setItem(rawSlot, e == null ? null : e.getIcon());
			else GUI_DOWN.setItem(rawSlot - GUI_UP.getSize(), e == null ? null : e.getIcon());
		}
		
		/**
		 * Uses the same identity search as Window.refreshIconFor but redraws only this viewer's
		 * inventories.
		 */
		public int refreshIconFor(GUIElement e)
		{
			int i = 0;
			int count = w.getContentUpper().count();
			while(i<count && w.CONTENT1.getAt(i)!=e)
				i++;
			if(i==count)
			{
				count = w.getContentLower().count();
				i=0;
				while(i<count && w.CONTENT2.getAt(i)!=e)
					i++;
				
				if(i==count)
					return -1;
				GUI_DOWN.setItem(i, w.CONTENT2.getAt(i).getIcon());
				return i + w.CONTENT1.count();
			}
			GUI_UP.setItem(i, w.CONTENT1.getAt(i).getIcon());
			return i;
		}

		/**
		 * A viewer counts as in use only while its human's current open view is this very object.
		 */
		public boolean isUsed() {
			return this.human.getOpenInventory().equals(this);
		}
	}
}
