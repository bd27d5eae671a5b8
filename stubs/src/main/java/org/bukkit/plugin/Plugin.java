// Stand-in (stubs/) for the Bukkit API: only what ToolBox calls, written from its callers.
package org.bukkit.plugin;

import com.avaje.ebean.EbeanServer;

import java.io.File;
import java.io.InputStream;
import java.util.List;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.generator.ChunkGenerator;

public interface Plugin extends CommandExecutor {
	List<String> onTabComplete(CommandSender sender, Command command, String label, String[] args);

	void setNaggable(boolean canNag);

	void saveResource(String resourcePath, boolean replace);

	void saveDefaultConfig();

	void saveConfig();

	void reloadConfig();

	void onLoad();

	void onEnable();

	void onDisable();

	boolean isNaggable();

	boolean isEnabled();

	Server getServer();

	InputStream getResource(String filename);

	PluginLoader getPluginLoader();

	String getName();

	Logger getLogger();

	PluginDescriptionFile getDescription();

	ChunkGenerator getDefaultWorldGenerator(String worldName, String id);

	EbeanServer getDatabase();

	File getDataFolder();

	FileConfiguration getConfig();
}
