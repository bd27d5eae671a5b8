/*
 * Acts as the Bukkit entry class and keeps the one constructed instance in a static field that
 * other classes reach through Me(). Enabling creates and enables an Executor, constructs a
 * ScriptManager and turns on the Window feature. Disabling closes every open Window.Viewer. The
 * lazily built anonymous Plugin always reports itself enabled and forwards its resources, logger,
 * config and data folder to Me(). Listeners passed to registerUnlapsingListener are registered
 * against that object instead of ToolBox. Permissions holds the permission node strings used by
 * the other classes.
 */
package hu.welrera;

import com.avaje.ebean.EbeanServer;

import hu.welrera.toolbox.Executor;
import hu.welrera.toolbox.Listener;
import hu.welrera.toolbox.ScriptManager;
import hu.welrera.toolbox.gui.Window;

import java.io.File;
import java.io.InputStream;
import java.util.List;
import java.util.logging.Logger;

import org.apache.commons.lang.NotImplementedException;
import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.generator.ChunkGenerator;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginLoader;
import org.bukkit.plugin.java.JavaPlugin;

public class ToolBox extends JavaPlugin {
	
	/**
	 * Assigned only in onEnable, so it is null until the first enable, and each later enable
	 * replaces it with a new Executor.
	 */
	private Executor exe;
	
	/**
	 * Set by the first constructor call and never cleared, so Me() returns the first instance from
	 * then on.
	 */
	private static ToolBox me;
	public static ToolBox Me() {
		return me;
	}
	public ToolBox(){
		// If me is null, it takes this; if it already holds a different instance, the assignment
		// keeps the old value, the comparison fails and the constructor throws.
		if((me=(me==null?this:me))!=this) throw new NotImplementedException("Multiple plugin initialization.");
		// Runs in the constructor, before onEnable. It works because the line above has already
		// made Me() return this, and registerUnlapsing calls back through Me().
		new Listener().registerUnlapsing();
	}
	@Override
	public void onEnable(){
		this.exe = new Executor();
		exe.enable();
		// No reference is kept, so only the ScriptManager constructor's own effects remain.
		new ScriptManager();
		Window.enableFeature();
	}
	@Override
	public void onDisable(){
		// Only players whose current view is a Window.Viewer get their inventory closed and the
		// message; other players are left alone.
		for(Player p : Bukkit.getOnlinePlayers()){
			if (p.getOpenInventory() instanceof Window.Viewer) {
				p.closeInventory();
				p.sendMessage("§7ToolBox plugin was disabled.");
			}
		}
	}
	
	
	/**
	 * Static and created on the first Impostor() call, so every listener registered through it
	 * shares one Plugin object.
	 */
	private static Plugin impostor = null;
	// Stand-in plugin that stays "enabled" so listeners registered on it survive disabling ToolBox
	private static final Plugin Impostor() {
		if(impostor==null)
			impostor = new Plugin(){

				public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
					return false;
				}

				public List<String> onTabComplete(CommandSender sender, Command command, String label, String[] args) {
					return null;
				}

				public void setNaggable(boolean canNag) {
				}

				public void saveResource(String resourcePath, boolean replace) {
				}

				public void saveDefaultConfig() {
				}

				public void saveConfig() {
				}

				public void reloadConfig() {
				}

				public void onLoad() {
				}

				public void onEnable() {
				}

				public void onDisable() {
				}

				public boolean isNaggable() {
					return false;
				}

				// Returns true whatever ToolBox's own state is.
				public boolean isEnabled() {
					return true;
				}

				public Server getServer() {
					return Bukkit.getServer();
				}

				// Each delegating method calls ToolBox.Me() at call time, so it always reaches the
				// single instance stored in me.
				public InputStream getResource(String filename) {
					return ToolBox.Me().getResource(filename);
				}

				public PluginLoader getPluginLoader() {
					return ToolBox.Me().getPluginLoader();
				}

				public String getName() {
					return "ToolBox Impostor";
				}

				public Logger getLogger() {
					return ToolBox.Me().getLogger();
				}

				public PluginDescriptionFile getDescription() {
					return ToolBox.Me().getDescription();
				}

				public ChunkGenerator getDefaultWorldGenerator(String worldName, String id) {
					return ToolBox.Me().getDefaultWorldGenerator(worldName, id);
				}

				public EbeanServer getDatabase() {
					return ToolBox.Me().getDatabase();
				}

				public File getDataFolder() {
					return ToolBox.Me().getDataFolder();
				}

				public FileConfiguration getConfig() {
					return ToolBox.Me().getConfig();
				}
			};
		return impostor;
	}

	/**
	 * The player-specific helpers add the name to a fixed prefix; for example, the name "abc"
	 * gives "scripts.edit.player.abc".
	 */
	public static class Permissions {
		public static final String ALL = "toolbox.*";
		public static final String NOTIFY = "toolbox.notify";
		public static final String CMD_CONFIRM_BYPASS = "toolbox.cmdlock.bypass";
		public static final String FORCELEAVE_CMD_CONFIRM = "toolbox.forcecmd";
		public static final String FORCELEAVE_WECMD_CONFIRM = "toolbox.forcewe";
		
		public static final String ALL_SCRIPTING = "scripts.*";
		public static final String EDIT_ALL_SCRIPTS = "scripts.edit.*";
		public static final String RUN_ALL_SCRIPTS = "scripts.run.*";
		
		public static final String EditPlayerScripts(String name){
			return "scripts.edit.player."+name;
		}
		/**
		 * Builds the same string as the String overload, using getName().
		 */
		public static final String EditPlayerScripts(OfflinePlayer p){
			return "scripts.edit.player."+p.getName();
		}
		
		public static final String RunPlayerScripts(String name){
			return "scripts.run.player."+name;
		}
		public static final String RunPlayerScripts(OfflinePlayer p){
			return "scripts.run.player."+p.getName();
		}
	}

	/**
	 * Binds the listener to Impostor() rather than to this plugin.
	 */
	public void registerUnlapsingListener(Listener listener) {
		Bukkit.getPluginManager().registerEvents(listener, Impostor());
	}

}
