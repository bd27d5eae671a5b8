/*
 * Builds the inventory menus that ToolBox opens, using Window and GUIElement. A static main menu
 * leads to four things: a plugin list, a list of online players, a browser over the server's
 * plugins folder, and self-harm options for the player who clicks. Each click handler builds or
 * opens a child window and sets its parent. The plugin and folder windows read live state: the
 * plugin menu is rebuilt every time it opens, and each folder window is built fresh from
 * listFiles.
 */
package hu.welrera.toolbox;

import com.google.common.collect.Lists;

import hu.welrera.ToolBox;
import hu.welrera.toolbox.gui.GUIElement;
import hu.welrera.toolbox.gui.Window;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.Plugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.util.Vector;

public class Browser {

	static Window MAIN_MENU = new Window("Main Menu", 1, 1);
	static {
		MAIN_MENU.getContentUpper().putAt(0, new GUIElement("§5PLUGINS", Material.ENCHANTED_BOOK) {
			@Override
			public void onLeftClick(InventoryClickEvent event) {
				// The same "toolbox.browse" check guards the players slot and the folder slot.
				if (event.getWhoClicked().hasPermission("toolbox.browse"))
					PLUGINS_MENU.openTo(event.getWhoClicked());
				else
					event.getWhoClicked().sendMessage("§7No rights to open plugins menu.");
			};
		});
		MAIN_MENU.getContentUpper().putAt(1, new GUIElement("§5PLAYERS", Material.SKULL_ITEM, (short) 3) {
			@Override
			public void onLeftClick(InventoryClickEvent event) {
				if (event.getWhoClicked().hasPermission("toolbox.browse")) {
					// Built anew on every click, so the list reflects the players online at that
					// moment.
					Window w = new Window("Players", 6, 1);
					int i = 0;
					for (Player p : Bukkit.getOnlinePlayers()) {
						// The final copy lets the anonymous element keep a reference to this
						// particular player.
						final Player pp = p;
						w.getContentUpper().putAt(i++, new GUIElement("§r" + p.getDisplayName(), Material.SKULL_ITEM, (short) 3) {
							
							@Override
							public void onLeftClick(InventoryClickEvent event) {
								// A left click deals 2 damage, a right click restores full health,
								// and a middle click teleports the clicker to the player.
								pp.damage(2);
							}
							
							@Override
							public void onRightClick(InventoryClickEvent event) {
								pp.setHealth(pp.getMaxHealth());
							}
							
							@Override
							public void onMiddleClick(InventoryClickEvent event) {
								event.getWhoClicked().teleport(pp);
							}
						});
					}
					w.setParent(MAIN_MENU);
					w.openTo(event.getWhoClicked());
				} else
					event.getWhoClicked().sendMessage("§7No rights to open plugins menu.");
			};
		});
		MAIN_MENU.getContentUpper().putAt(7, new GUIElement("§6PLUGINS FOLDER", Material.CHEST) {
			@Override
			public void onLeftClick(InventoryClickEvent event) {
				if (event.getWhoClicked().hasPermission("toolbox.browse")) openRoot(event.getWhoClicked()); else
					event.getWhoClicked().sendMessage("§7No rights to browse in folders.");
			};
		});
		MAIN_MENU.getContentUpper().putAt(8, new GUIElement("§8[§4SUICIDE§8]", Material.LEASH) {
			@Override
			public void onLeftClick(InventoryClickEvent event) {
				// Survival mode is set before damage equal to the current health is dealt.
				event.getWhoClicked().setGameMode(GameMode.SURVIVAL);
				event.getWhoClicked().damage(event.getWhoClicked().getHealth());
			};
			@Override
			public void onRightClick(InventoryClickEvent event) {
				Location loc = event.getWhoClicked().getLocation().clone();
				int i;
				{
					// find the highest non-air block above the player
					i = loc.getBlockY();
					while(loc.getBlockY()<event.getWhoClicked().getWorld().getMaxHeight()) {
						if (loc.getBlock().getType()!=Material.AIR) i = loc.getBlockY();
						loc.setY(loc.getY()+1);
					}
				}
				loc.setY(i+20);
				// A pitch of 90 looks straight down, and a downward velocity plus a large fall
				// distance is applied before switching to survival.
				loc.setPitch(90);
				event.getWhoClicked().teleport(loc);
				event.getWhoClicked().setVelocity(new Vector(0,-5,0));
				event.getWhoClicked().setFallDistance(1000);
				event.getWhoClicked().setGameMode(GameMode.SURVIVAL);
			};
			@Override
			public void onMiddleClick(InventoryClickEvent event) {
				event.getWhoClicked().setGameMode(GameMode.SURVIVAL);
				event.getWhoClicked().setFireTicks(1000);
				// Both effects last 1000 ticks, with amplifiers 1 and 2.
				event.getWhoClicked().addPotionEffect(new PotionEffect(PotionEffectType.HARM, 1000, 1));
				event.getWhoClicked().addPotionEffect(new PotionEffect(PotionEffectType.POISON, 1000, 2));
			};
		});
	}
	
	/**
	 * Resolves to the parent directory of ToolBox's data folder.
	 */
	private static final File PLUGINS_FOLDER(){
		return ToolBox.Me().getDataFolder().getParentFile();
	}
	
	public static Window showFolder(File folder){
		// Cuts off the plugins-folder prefix by its length and puts ".." in front. For example,
		// /srv/plugins/ToolBox under /srv/plugins becomes "../ToolBox", and the root itself
		// becomes "..". A title longer than 30 characters becomes "..." plus its last 28
		// characters.
		String name = (".."+folder.getAbsolutePath().substring(PLUGINS_FOLDER().getAbsolutePath().length()));
		if(name.equals("..")) name = "§rPlugins folder"; else
			if (name.length()>30) name = "..."+name.substring(name.length()-28);
		final Window w = new Window(name,6,1);
		// count is the upper content's capacity. The loop stops once i reaches it, so files past
		// that number are not shown.
		int i = 0; final int count = w.getContentUpper().count();
		for(final File f : folder.listFiles()) {
			w.getContentUpper().putAt(i++,new GUIElement(Browser.getIconFor(f)){
				{
					ItemMeta meta = this.getIcon().getItemMeta();
					meta.setDisplayName(f.getName());
					ArrayList<String> lines = new ArrayList<String>();
					if (f.isDirectory()) {
						int fileCount = 0, dirCount = 0;
						for (File child : f.listFiles()) {
							if (child.isDirectory()) dirCount++; else fileCount++;
						}
						lines.add("§8Folders: " + dirCount);
						lines.add("§8Files: " + fileCount);
					}
					else {
						
						try {
							lines.add("§8Size: " + (Files.size(f.toPath()) / 1024) + " Kb");
						} catch (IOException ioe) {
							lines.add("§8Size: §4?");
						}
						String mod;
						int pos;
						try {
							// Splits the FileTime text at "T" into a date part and a time part,
							// then cuts the time at its last ':' so "hh:mm:ss" shows as "hh:mm".
							mod = Files.getLastModifiedTime(f.toPath(), LinkOption.NOFOLLOW_LINKS).toString();
							lines.add("§8Modified: " + mod.substring(0, pos = mod.indexOf("T")));
							mod = mod.substring(pos + 1);
							lines.add("§8Modified: " + mod.substring(0, pos = mod.lastIndexOf(":")));
						} catch (IOException ioe) {
							lines.add("§8Modified: §4?");
						}
					}
					meta.setLore(lines);
					this.getIcon().setItemMeta(meta);
				}
				@Override
				public void onLeftClick(InventoryClickEvent event) {
					// Only directories respond. Each click builds a new child window with this
					// window as its parent.
					if (f.isDirectory()) {
						final Window W = showFolder(f);
						W.setParent(w);
						W.openTo(event.getWhoClicked());
					}
				};
			});
			if(i==count)break;
		}
		return w;
	}
	
    /**
     * The archive regex needs at least one character before the dot, so ".zip" on its own falls
     * through to PAPER.
     */
    public static Material getIconFor(File f){
		if(f.isDirectory()){
			// If the hidden check fails, the folder falls back to a plain CHEST.
			try { if (Files.isHidden(f.toPath())) return Material.TRAPPED_CHEST; } catch (IOException e) { }
			return Material.CHEST;
		} else {
			String low = f.getName().toLowerCase();
			if(low.matches(".+\\.(jar|zip|7zip|rar)"))return Material.BOOK;
			if(low.endsWith(".log"))return Material.BOOK_AND_QUILL;
			if(low.endsWith(".dll"))return Material.BOOKSHELF;
			if(low.endsWith(".txt")||low.endsWith(".yml"))return Material.MAP;
			return Material.PAPER;
		}
    }

	/**
	 * Opening closes the viewer's current inventory and rebuilds the contents before handing off
	 * to the base openTo.
	 */
	static Window PLUGINS_MENU = new Window("Plugins",6,1){
		public Viewer openTo( HumanEntity human ) {
			human.closeInventory();
			refreshIcons();
			return super.openTo( human );
		}
		public void refreshIcons(){
			// build runs before the base refresh, so the icons are drawn from the freshly filled
			// contents.
			build();
			super.refreshIcons();
		}
		public void build(){
			// Plugins are placed in getPlugins order. The last slot is then always overwritten
			// with the refresh button, even if a plugin was placed there.
			PLUGINS_MENU.getContentUpper().clear();
			int i = 0;
			for(Plugin p : Bukkit.getPluginManager().getPlugins())
				PLUGINS_MENU.getContentUpper().putAt(i++,new PluginGUIE(p));
			PLUGINS_MENU.getContentUpper().putAt(PLUGINS_MENU.getContentUpper().count()-1,new GUIElement("§8[§bREFRESH§8]", Material.PAINTING){
				@Override
				public void onLeftClick(InventoryClickEvent event) {
					// Reopening triggers the rebuild through the overridden openTo.
					PLUGINS_MENU.openTo(event.getWhoClicked());
				}
			});
			PLUGINS_MENU.setParent(MAIN_MENU);
		}
	};
	static {PLUGINS_MENU.setParent(MAIN_MENU);}
	public static class PluginGUIE extends GUIElement {
		private final Plugin p;
		public PluginGUIE(Plugin p){
			super(new ItemStack(Material.BOOK,1));
			this.p = p;
			updateIcon();
		}
		@SuppressWarnings("deprecation")
		public void updateIcon(){
			ItemMeta meta = this.getIcon().getItemMeta();
			// The name prefix and the lore are recomputed from isEnabled, so they must be
			// refreshed after each toggle.
			meta.setDisplayName((p.isEnabled()?"§a":"§c")+p.getName());
			meta.setLore(Lists.newArrayList("§7Enabled: "+(p.isEnabled()?"§atrue":"§cfalse"),"§7Version: "+p.getDescription().getVersion()));
			this.getIcon().setItemMeta(meta);
		}
		@SuppressWarnings("deprecation")
		@Override
		public void onLeftClick(InventoryClickEvent event) {
			// Toggles the plugin's state. ToolBox can disable itself here; Listener.preCmd, which
			// is registered on the always-enabled plugin, still handles "/tb wakeup" afterwards.
			if(p.isEnabled()){
				if(p.equals(ToolBox.Me()))
					event.getWhoClicked().sendMessage("§f[§4ToolBox§f] Mmmh.. 'am feeling sleepy.. ... §8.zzZZZ\"");
				Bukkit.getPluginManager().disablePlugin(p);
			}else
				Bukkit.getPluginManager().enablePlugin(p);
			// The cast assumes the click happened inside a Window.Viewer.
			updateIcon();
			((Window.Viewer)event.getView()).refreshIcons();
		}
	}
	
	public static void start(Player p) {
		MAIN_MENU.openTo(p);
		p.updateInventory();
	}

	public static void openRoot(HumanEntity humanEntity) {
		final Window W = showFolder( PLUGINS_FOLDER() );
		W.setParent(MAIN_MENU);
		W.openTo(humanEntity);
	}
	
}
