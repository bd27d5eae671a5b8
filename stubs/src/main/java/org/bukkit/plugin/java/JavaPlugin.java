// Stand-in (stubs/) for the Bukkit API: only what ToolBox calls, written from its callers.
package org.bukkit.plugin.java;

import com.avaje.ebean.EbeanServer;

import java.io.File;
import java.io.InputStream;
import java.util.List;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.generator.ChunkGenerator;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginLoader;

public abstract class JavaPlugin implements Plugin {
	PluginLoader loader;
	ClassLoader classes;
	PluginDescriptionFile description;
	File dataFolder;
	private boolean enabled;
	private boolean naggable = true;
	private final FileConfiguration config = new FileConfiguration();

	/** Enabling marks it enabled, then calls onEnable; disabling calls onDisable, then marks it disabled. */
	final void setEnabled(boolean enabled) {
		if (this.enabled == enabled)
			return;
		if (enabled) {
			this.enabled = true;
			onEnable();
		} else {
			onDisable();
			this.enabled = false;
		}
	}

	public boolean isEnabled() {
		return enabled;
	}

	public Command getCommand(String name) {
		return getServer().getPluginCommand(name);
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		return false;
	}

	public List<String> onTabComplete(CommandSender sender, Command command, String label, String[] args) {
		return null;
	}

	public void onLoad() {
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public boolean isNaggable() {
		return naggable;
	}

	public void setNaggable(boolean canNag) {
		this.naggable = canNag;
	}

	// ToolBox keeps no settings: there is nothing to save or reload.
	public void saveResource(String resourcePath, boolean replace) {
	}

	public void saveDefaultConfig() {
	}

	public void saveConfig() {
	}

	public void reloadConfig() {
	}

	public FileConfiguration getConfig() {
		return config;
	}

	public Server getServer() {
		return Bukkit.getServer();
	}

	public InputStream getResource(String filename) {
		return classes.getResourceAsStream(filename);
	}

	public PluginLoader getPluginLoader() {
		return loader;
	}

	public String getName() {
		return description.getName();
	}

	public Logger getLogger() {
		return Logger.getLogger(getName());
	}

	public PluginDescriptionFile getDescription() {
		return description;
	}

	/** The stand-in's one world is flat: no generator. */
	public ChunkGenerator getDefaultWorldGenerator(String worldName, String id) {
		return null;
	}

	/** No plug-in here asks for a database. */
	public EbeanServer getDatabase() {
		return null;
	}

	public File getDataFolder() {
		return dataFolder;
	}
}
