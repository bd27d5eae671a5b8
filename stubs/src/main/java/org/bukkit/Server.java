// Stand-in (stubs/) for the Bukkit server: loads the plug-ins in plugins/ and lets a person drive them from the console.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPluginLoader;

public class Server {
	private final File pluginsFolder;
	private final PluginManager pluginManager = new PluginManager();
	private final JavaPluginLoader pluginLoader = new JavaPluginLoader();
	private final Map<String, Command> commands = new HashMap<>();
	private final List<PluginClassLoader> loaders = new ArrayList<>();
	/** Everyone who joined, by lower-case name; nobody leaves. */
	private final Map<String, Player> players = new LinkedHashMap<>();
	private final World world = new World();
	private final ConsoleCommandSender console = new ConsoleCommandSender() {
		public void sendMessage(String message) {
			System.out.println(message);
		}

		public boolean hasPermission(String permission) {
			return true;
		}

		public String getName() {
			return "CONSOLE";
		}
	};

	public Server(File pluginsFolder) {
		this.pluginsFolder = pluginsFolder.getAbsoluteFile();
		Bukkit.setServer(this);
	}

	/** Reads console lines until "stop" or the end of input, then disables every plug-in. */
	public static void main(String[] args) throws Exception {
		System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
		Server server = new Server(new File("plugins"));
		server.start();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line; (line = in.readLine()) != null && !line.equals("stop");) {
			try {
				server.handle(line);
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
		}
		// Plug-ins are disabled in load order here, whereas Bukkit disables the last-loaded
		// plug-in first.
		for (Plugin plugin : server.pluginManager.getPlugins())
			server.pluginManager.disablePlugin(plugin);
	}

	/** Loads the WorldEdit stand-in and each jar in plugins/, then enables them. */
	public void start() throws Exception {
		pluginsFolder.mkdirs();
		loadPlugin(Server.class.getResource("/worldedit.yml"), Server.class.getClassLoader());
		File[] jars = pluginsFolder.listFiles((folder, name) -> name.endsWith(".jar"));
		// Plug-ins load in file-name order here, whereas Bukkit orders loading by the depend and
		// softdepend lists in plugin.yml.
		Arrays.sort(jars);
		for (File jar : jars) {
			try {
				loadPlugin(jar);
			} catch (Exception e) {
				System.err.println("Could not load " + jar + ": " + e);
			}
		}
		for (Plugin plugin : pluginManager.getPlugins())
			pluginManager.enablePlugin(plugin);
	}

	/** Loads a plug-in from a jar, or a folder of classes, that holds its plugin.yml. */
	public Plugin loadPlugin(File file) throws Exception {
		PluginClassLoader classes = new PluginClassLoader(file);
		loaders.add(classes);
		return loadPlugin(classes.findResource("plugin.yml"), classes);
	}

	/** A plug-in's own classes and resources; a class it doesn't hold comes from another plug-in's. */
	private class PluginClassLoader extends URLClassLoader {
		PluginClassLoader(File file) throws MalformedURLException {
			super(new URL[] { file.toURI().toURL() }, Server.class.getClassLoader());
		}

		protected Class<?> findClass(String name) throws ClassNotFoundException {
			try {
				return super.findClass(name);
			} catch (ClassNotFoundException e) {
				for (PluginClassLoader other : loaders)
					try {
						if (other != this)
							return other.findOwnClass(name);
					} catch (ClassNotFoundException notThere) {
					}
				throw e;
			}
		}

		private Class<?> findOwnClass(String name) throws ClassNotFoundException {
			Class<?> loaded = findLoadedClass(name);
			return loaded != null ? loaded : super.findClass(name);
		}
	}

	private Plugin loadPlugin(URL yml, ClassLoader classes) throws Exception {
		PluginDescriptionFile description;
		try (InputStream in = yml.openStream()) {
			description = new PluginDescriptionFile(in);
		}
		// onLoad is never called here, while Bukkit calls it after loading each plug-in.
		Plugin plugin = pluginLoader.loadPlugin(description, classes, pluginsFolder);
		description.getCommands().forEach((name, aliases) -> {
			Command command = new Command(name, plugin);
			// A later plug-in's command name or alias replaces an earlier one under the same key,
			// whereas Bukkit keeps the first and reaches the other as plugin:name.
			commands.put(name.toLowerCase(), command);
			for (String alias : aliases)
				commands.put(alias.toLowerCase(), command);
		});
		pluginManager.addPlugin(plugin);
		return plugin;
	}

	/** One console line: join, op, a player's typing, a click or close in their window, else a console command. */
	public void handle(String line) {
		String[] words = line.split(" ");
		Player player = players.get(words[0].replaceFirst(":$", "").toLowerCase());
		if (words.length == 2 && words[0].equals("join")) {
			players.putIfAbsent(words[1].toLowerCase(), new Player(words[1], new Location(world, 0, 64, 0)));
			console.sendMessage(words[1] + " joined the game.");
		} else if (words.length == 2 && words[0].equals("op") && players.containsKey(words[1].toLowerCase())) {
			players.get(words[1].toLowerCase()).setOp(true);
			console.sendMessage("Made " + words[1] + " a server operator.");
		} else if (player != null && words[0].endsWith(":"))
			type(player, line.substring(words[0].length()).trim());
		else if (player != null && words.length == 2 && words[1].equals("close"))
			player.closeInventory();
		else if (player != null && words.length > 2 && words[1].equals("click")) {
			ClickType click = words.length > 3 ? ClickType.valueOf(words[3].toUpperCase()) : ClickType.LEFT;
			// Only the event is fired and no item moves, whereas Bukkit carries out a click that
			// no handler cancelled.
			pluginManager.callEvent(new InventoryClickEvent(player.getOpenInventory(), Integer.parseInt(words[2]), click));
		} else
			dispatchCommand(console, line);
	}

	private void type(Player player, String text) {
		if (text.startsWith("/")) {
			PlayerCommandPreprocessEvent event = new PlayerCommandPreprocessEvent(player, text);
			pluginManager.callEvent(event);
			if (!event.isCancelled())
				dispatchCommand(player, event.getMessage().substring(1));
		} else {
			// Fired on the console thread here, whereas Bukkit fires player chat asynchronously
			// and then uses the event's format and recipients.
			AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player, text);
			pluginManager.callEvent(event);
			if (!event.isCancelled()) {
				console.sendMessage("<" + player.getName() + "> " + text);
				for (Player to : players.values())
					to.sendMessage("<" + player.getName() + "> " + text);
			}
		}
	}

	/** Runs a command line without its slash; what the command throws comes back out. */
	public boolean dispatchCommand(CommandSender sender, String commandLine) {
		String[] words = commandLine.split(" ");
		Command command = commands.get(words[0].toLowerCase());
		if (command == null) {
			sender.sendMessage("Unknown command.");
			return false;
		}
		return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
	}

	public Command getPluginCommand(String name) {
		return commands.get(name.toLowerCase());
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public ConsoleCommandSender getConsoleSender() {
		return console;
	}

	public Collection<Player> getOnlinePlayers() {
		return players.values();
	}

	/** A player who joined, or one who never did. */
	public OfflinePlayer getOfflinePlayer(String name) {
		Player player = players.get(name.toLowerCase());
		// An unknown name gives a Player with no location that is outside the online list, whereas
		// Bukkit gives an OfflinePlayer that is not a Player.
		return player != null ? player : new Player(name, null);
	}
}
