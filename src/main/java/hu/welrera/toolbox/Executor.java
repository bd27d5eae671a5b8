/*
 * Handles the plugin's "toolbox" command: onCommand checks the active flag, then picks a branch
 * from the first argument and hands the plugin, player, chat and script subcommands to static
 * helpers. The script helpers share one pattern: check the argument count, map the third argument
 * to a script space (public, the sender's own, or a named player's), check the matching
 * permission, then act on the script named by the fourth argument. enable() must run before the
 * command works, because it sets the active flag and installs this object as the command's
 * executor; disable() only clears the flag. inform() sends a message to the console and to online
 * players who hold the notify permission.
 */
package hu.welrera.toolbox;

import hu.welrera.ToolBox;
import hu.welrera.toolbox.gui.GUIElement;
import hu.welrera.toolbox.gui.Window;

import java.awt.Point;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;

/**
 * Every branch ends by returning true, so Bukkit never falls back to printing the command's usage
 * text; unknown subcommands get their own message instead.
 */
public class Executor implements CommandExecutor
{
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args)
	{
		// check if it's enabled
		if (!active)
		{
			sender.sendMessage("§7Toolbox is not active.");
			return true;
		}

		// With no arguments, only the top-level help is shown; every later branch may read args[0]
		// because this check comes first.
		if (args.length == 0)
		{
			sender.sendMessage("§4[===[ §fToolBox §4]===]");
			sender.sendMessage("§7  /§ftb functions");
			sender.sendMessage("§7  /§ftb menu");
			sender.sendMessage("§7  /§ftb script");
			sender.sendMessage("§7  /§ftb browse");
			sender.sendMessage("§4[======================]");
		}
		else
		if (args[0].equalsIgnoreCase("functions"))
		{
			sender.sendMessage("§4[===[ §fToolBox §4]===]");
			sender.sendMessage("§7 §a> §fCmd Locks");
			sender.sendMessage("§7 §a> §fPlugins");
			sender.sendMessage("§7 §a> §fScripts");
			sender.sendMessage("§7 §4x §8Schedule");
			sender.sendMessage("§7 §4x §8Statistics");
			sender.sendMessage("§7 §4x §8Chat");
			sender.sendMessage("§4[======================]");
		}
		else
		if (args[0].equalsIgnoreCase("plugin") || args[0].equalsIgnoreCase("plugins"))
		{
			CMD_plugin(sender, args);
			return true;
		}
		else
		if (args[0].equalsIgnoreCase("player") || args[0].equalsIgnoreCase("players"))
		{
			CMD_player(sender, args);
			return true;
		}
		else
			if (args[0].equalsIgnoreCase("chat"))
		{
			CMD_chat(sender, args);
			return true;
		}
		else
		if (args[0].equalsIgnoreCase("script") || args[0].equalsIgnoreCase("s"))
		{
			CMD_script(sender, args);
			return true;
		}
		else
		if (args[0].equalsIgnoreCase("GUITest"))
		{
			// The window, the shared Point and the anonymous element below are created fresh on
			// each GUITest call, so each call makes its own independent test.
			final Window w = new Window(1, 1);
			// The Point is final and mutable, so the click handlers move the element by changing
			// its x in place rather than by replacing the object.
			final Point p = new Point(0, 0);
			GUIElement guie = new GUIElement("§6T§8E§6S§8T", Material.WOOL, (short)7)
			{

				@Override
				public void onLeftClick(InventoryClickEvent event)
				{
					// The old slot is cleared before x changes; once p moves, the previous slot
					// could no longer be found.
					w.getContentUpper().putAt(p, null);
					// The step is 1 to 7 and the wrap keeps x in 0..8. For example, x = 5 plus 6
					// gives 11, and subtracting 9 gives slot 2.
					p.x += new Random().nextInt(7) + 1;
					if (p.x > 8)
						p.x -= 9;
					w.getContentUpper().putAt(p, this);
					w.refreshIcons();
				}

				@Override
				public void onMiddleClick(InventoryClickEvent event)
				{
					// The durability cycles through 0..15, so 15 plus 1 wraps to 0.
					getIcon().setDurability((short) ((getIcon().getDurability() + 1) % 16));
					w.refreshIcons();
				}

				@Override
				public void onRightClick(InventoryClickEvent event)
				{
					event.getWhoClicked().sendMessage("§8§bRIGHT§8]");
				}
			};
			w.getContentUpper().putAt(p, guie);
			w.openTo((Player)sender);
		}
		else
			if (args[0].equalsIgnoreCase("menu"))
		{
			if (!(sender instanceof Player)) {
				sender.sendMessage("§7Only players can open the menu.");
				return true;
			}
			// The sender is cast only after the instanceof check above, so console senders never
			// reach this call.
			Browser.start((Player)sender);
		}
		else
			if (args[0].equalsIgnoreCase("browse"))
		{
			if (!(sender instanceof Player)) {
				sender.sendMessage("§7Only players can open the browser.");
				return true;
			}
			// Opening the browser needs both a player sender and the toolbox.browse permission;
			// the menu branch above checks only the sender type.
			if (sender.hasPermission("toolbox.browse")){
				Browser.openRoot((Player)sender);
			} else {
				sender.sendMessage("§7No rights to browse in folders.");
			}
		}
		else
		if (args[0].equalsIgnoreCase("wakeup"))
		{
			sender.sendMessage("§f[§4ToolBox§f] I'm up! Do not disturb me, 'am working ><§b\"");
		}
		else
		{
			sender.sendMessage("§8Not yet registered usage.");
		}
		return true;
	}

	/**
	 * The help text is shown only for a bare "plugin" argument; other second arguments print
	 * nothing.
	 */
	private static void CMD_plugin(CommandSender sender, String[] args)
	{
		if (args.length == 1)
		{
			sender.sendMessage("§4[===[ §fPlugins §4]===]");
			sender.sendMessage("§7 §4x §8/tb §fpl f§7ind");
			sender.sendMessage("§7 §4x §8/tb §fpl e§7nable");
			sender.sendMessage("§7 §4x §8/tb §fpl d§7isable");
			sender.sendMessage("§4[======================]");
		}
		else
		if (args[1].equalsIgnoreCase("f"))
		{
		}
	}
	
	/**
	 * Any argument after "player" gets the same under-development notice; the listed actions are
	 * not parsed.
	 */
	private static void CMD_player(CommandSender sender, String[] args)
	{
		if (args.length == 1)
		{
			sender.sendMessage("§4[===[ §fPlayers §4]===]");
			sender.sendMessage("§7 §4x §8/tb §fpi§7nfo §8<§7player§8>");
			sender.sendMessage("§7 §4x §8/tb §8un§ffreeze §8<§7player§8>");
			sender.sendMessage("§7 §4x §8/tb §fdenychat §8<§7player§8>");
			sender.sendMessage("§7 §4x §8/tb §fallowchat §8<§7player§8>");
			sender.sendMessage("§7 §4x §8/tb §fdenycmd §8<§7player§8>");
			sender.sendMessage("§7 §4x §8/tb §fallowcmd §8<§7player§8>");
			sender.sendMessage("§4[======================]");
		} else {
			sender.sendMessage("§8[§3Under development§8]");
		}
	}

	private static void CMD_chat(CommandSender sender, String[] args)
	{
		if (args.length == 1)
		{
			sender.sendMessage("§4[===[ §fChat §4]=====]");
			sender.sendMessage("§7 §4x §8/tb sounds");
			sender.sendMessage("§7 §4x §8/tb filter");
			sender.sendMessage("§4[======================]");
		} else {
			sender.sendMessage("§8[§3Under development§8]");
		}
	}
	
	/**
	 * The second argument is lowercased once, so "NEW", "New" and "new" all reach the same helper.
	 */
	private static void CMD_script(CommandSender sender, String[] args)
	{
		if (args.length == 1)
		{
			sender.sendMessage("§4[===[ §fScripts §4]=====]");
			sender.sendMessage("§7 §a> §7/tb §fs new");
			sender.sendMessage("§7 §a> §7/tb §fs list");
			sender.sendMessage("§7 §a> §7/tb §fs edit");
			sender.sendMessage("§7 §a> §7/tb §fs run");
			sender.sendMessage("§7 §a> §7/tb §fs del");
			sender.sendMessage("§4[======================]");
		}
		else
		{
			String arg = args[1].toLowerCase();
			if (arg.equals("new"))
				{CMD_script_new(sender, args);} else
			if (arg.equals("list"))
				{CMD_script_list(sender, args);} else
			if (arg.equals("edit"))
				{CMD_script_edit(sender, args);} else
			if (arg.equals("run"))
				{CMD_script_run(sender, args);} else
			if (arg.equals("del"))
				{CMD_script_del(sender, args);}
			else
				sender.sendMessage("§8[§3Under development§8]");
		}
	}
	
	/**
	 * Exactly four arguments are required: "s", "new", the space word and the script name.
	 */
	private static void CMD_script_new(CommandSender sender, String[] args)
	{
		if (args.length != 4)
		{
			sender.sendMessage("§7Usage: /tb s new §8<§7public§8/§7private§8> <§7name§8>");
			return;
		}

		// check access
		ScriptSpace SCRIPTS;
		// The space word is lowercased before matching. "pub", "public", "global" and "shared"
		// select the public space, and the next pattern accepts "pri", "priv", "private", "own"
		// and "my".
		if (args[2].toLowerCase().matches("(pub(lic)?|global|shared)"))
		{
			if (!sender.hasPermission("scripts.edit.public"))
			{
				sender.sendMessage("§7No rights to add a public script.");
				return;
			}
			SCRIPTS = ScriptManager.PUBLIC_SCRIPTS;
		}
		else
			if (args[2].toLowerCase().matches("(?i)(pri(v(ate)?)?|own|my)"))
		{
			if (!sender.hasPermission("scripts.edit.own"))
			{
				sender.sendMessage("§7No rights to create own scripts.");
				return;
			}
			// A private space is resolved by sender type: players use their own PlayerData
			// scripts, the console has its own space, and any other sender shares a single
			// fallback space.
			if (sender instanceof Player)
				SCRIPTS = PlayerData.get((Player)sender).getScripts();
			else
			if (sender instanceof ConsoleCommandSender)
				SCRIPTS = ScriptManager.getScriptsOfConsole();
			else
				SCRIPTS = ScriptManager.getOtherScripts();
		}
		else
		{
			sender.sendMessage("§8Invalid access: §7" + args[2]);
			return;
		}

		// access granted
		if (SCRIPTS.hasScript(args[3]))
		{
			sender.sendMessage("§7Name is taken: §f" + args[3]);
			return;
		}

		// create!
		if (SCRIPTS.createScript(args[3]) != null)
			sender.sendMessage("§aScript created: §f" + args[3] + " §2(" + (SCRIPTS.equals(ScriptManager.PUBLIC_SCRIPTS)?"public":"private") + ")");
		else
			sender.sendMessage("§cScript failed to be created.");
	}
	
	private static void CMD_script_list(CommandSender sender, String[] args)
	{
		if (args.length == 2) {
			sender.sendMessage("§7List scripts:");
			sender.sendMessage("§7 /tb s list §8...");
			sender.sendMessage("§7  §7<§fpublic§7/§fprivate§7> <-- space");
			sender.sendMessage("§7To list others': /tb s list own §8<§7player§8>");
			sender.sendMessage("§7Example: /tb list own ThePlayer01");
			return;
		}
		// Three arguments list the public space or the sender's own space; a fourth argument names
		// another player and is used only with the private words.
		if (args.length != 3 && args.length != 4) {
			sender.sendMessage("§7Usage: /tb s list §8<§7public§8/§7private§8> [§7player§8]");
			return;
		}
		
		// access
		String owner;
		ScriptSpace SCRIPTS;
		if (args[2].toLowerCase().matches("(pub(lic)?|global|shared)"))
		{
			// Listing needs either the edit or the run permission for the space, which is looser
			// than the edit-only check used for creating.
			if (!sender.hasPermission("scripts.edit.public")
					&& !sender.hasPermission("scripts.run.public"))
			{
				sender.sendMessage("§7No rights to list public scripts.");
				return;
			}
			SCRIPTS = ScriptManager.PUBLIC_SCRIPTS;
			owner = "§7§lPublic";
		}
		else
			if (args[2].toLowerCase().matches("(?i)(pri(v(ate)?)?|own|my)"))
		{
			if (args.length == 3)
			{
				if (!sender.hasPermission("scripts.edit.own")
						&& !sender.hasPermission("scripts.run.own"))
				{
					sender.sendMessage("§7No rights to list your scripts.");
					return;
				}
				if (sender instanceof Player)
					SCRIPTS = PlayerData.get((Player)sender).getScripts();
				else
				if (sender instanceof ConsoleCommandSender)
					SCRIPTS = ScriptManager.getScriptsOfConsole();
				else
					SCRIPTS = ScriptManager.getOtherScripts();
				owner = "§7§lMy own";
			}
			else
			{
				// another user
				OfflinePlayer offp = Bukkit.getOfflinePlayer(args[3]);
				// Only a player who has joined before counts as found, so a name that has never
				// joined is rejected before any permission check.
				if (offp == null || !offp.hasPlayedBefore()) {
					sender.sendMessage("§7Player not found: §f" + args[3]);
					return;
				}
				// Listing another player's scripts is allowed by any of four permissions: edit or
				// run for all others, or edit or run for that one player by lowercased name.
				if (!sender.hasPermission("scripts.edit.others")
						&& !sender.hasPermission("scripts.run.others")
						&& !sender.hasPermission("scripts.edit.player." + offp.getName().toLowerCase())
						&& !sender.hasPermission("scripts.run.player." + offp.getName().toLowerCase()))
				{
					sender.sendMessage("§7No rights to list §f" + offp.getName() + "§7's scripts.");
					return;
				}
				// lookup
				SCRIPTS = ScriptManager.getScriptsOfPlayer(PlayerData.get(offp));
				// Another player with no scripts gets this message and an early return, so the
				// "[none]" text below appears only for public or own lists.
				if (SCRIPTS.count() == 0) {
					sender.sendMessage("§7Player §f" + offp.getName() + " §7has no scripts.");
					return;
				}
				owner = "§f§l" + offp.getName() + "§7's ";
			}
		}
		else
		{
			sender.sendMessage("§8Invalid access: §7" + args[2]);
			return;
		}
		
		// list
		List<String> names = SCRIPTS.getScriptNames();
		// The noun is singular only when exactly one name exists, so an empty list reads
		// "scripts:".
		String list = owner + " script" + (names.size() == 1 ? "" : "s") + ":§r§f ";
		if (names.size() > 0) {
			Iterator<String> ite = names.iterator();
			// Each name except the last gets a separator appended, so ["a", "b"] becomes "a, b"
			// with no trailing comma.
			while (ite.hasNext()) {
				String name = ite.next();
				list += (ite.hasNext() ? (name + "§7, §f") : name);
			}
		}
		else
			list += " §7§o[none]";
		
		sender.sendMessage(list);
	}
	
	private static void CMD_script_edit(CommandSender sender, String[] args)
	{
		// Editing is limited to players because the private space below is read from the sender's
		// PlayerData, which needs a Player cast.
		if (!(sender instanceof Player)) {
			sender.sendMessage("§7Only players can edit scripts.");
			return;
		}
		if (args.length == 2) {
			sender.sendMessage("§7Editing scripts:");
			sender.sendMessage("§7 /tb s edit §8...");
			sender.sendMessage("§7  §7<§fpublic§7/§fprivate§7> <-- space");
			sender.sendMessage("§7  §7<§fname§7> <-- name of the script");
			sender.sendMessage("§7The command will make you enter editor mode.");
			return;
		}
		if (args.length != 4) {
			sender.sendMessage("§7Usage: /tb s edit §8<§7public§8/§7private§8> <§7name§8>");
			return;
		}

		// access
		final Script s;
		ScriptSpace SCRIPTS;
		if (args[2].toLowerCase().matches("(pub(lic)?|global|shared)"))
		{
			if (!sender.hasPermission("scripts.edit.public")) {
				sender.sendMessage("§7No rights to edit public scripts.");
				return;
			}
			SCRIPTS = ScriptManager.PUBLIC_SCRIPTS;
		}
		else
			if (args[2].toLowerCase().matches("(?i)(pri(v(ate)?)?|own|my)"))
		{
			if (!sender.hasPermission("scripts.edit.own"))
			{
				sender.sendMessage("§7No rights to edit own scripts.");
				return;
			}
			// Unlike list, run and del, edit has no path to another player's scripts; the private
			// words always mean the sender's own space.
			SCRIPTS = PlayerData.get((Player)sender).getScripts();
		}
		else
		{
			sender.sendMessage("§8Invalid access: §7" + args[2]);
			return;
		}
		// edit itself
		s = SCRIPTS.getScript(args[3]);
		if (s == null) {
			sender.sendMessage("§7Script not found: §f" + args[3]);
			return;
		}
		// START EDITOR!
		ScriptManager.startEditor((Player)sender, s);
	}

	private static void CMD_script_run(CommandSender sender, String[] args)
	{
		// run
		if (args.length == 2)
		{
			sender.sendMessage("§7Running scripts:");
			sender.sendMessage("§7 /tb s run §8...");
			sender.sendMessage("§7  §7<§fpublic§7/§fprivate§7> <-- space");
			sender.sendMessage("§7  §7<§fname§7> <-- name of the script");
			sender.sendMessage("§7To run others: /tb s run own §8<§7player§8>§7/§8<§7name§8>");
			sender.sendMessage("§7Example: /tb s run TheBoss/mainScript");
			return;
		}
		if (args.length != 4)
		{
			sender.sendMessage("§7Usage: /tb s run §8<§7public§8/§7private§8> <§7name§8>");
			return;
		}

		// access
		final Script s;
		ScriptSpace SCRIPTS;
		if (args[2].toLowerCase().matches("(pub(lic)?|global|shared)"))
		{
			if (!sender.hasPermission("scripts.run.public")) {
				sender.sendMessage("§7No rights to run public scripts.");
				return;
			}
			SCRIPTS = ScriptManager.PUBLIC_SCRIPTS;
		}
		else
			if (args[2].toLowerCase().matches("(?i)(pri(v(ate)?)?|own|my)"))
		{
			// Either "." or "/" separates an owner from a script name. For "TheBoss/mainScript",
			// indexOf(".") is -1 and indexOf("/") is 7, so i is 7. When both marks appear, the
			// later one is used.
			int i = Math.max(args[3].indexOf("."), args[3].indexOf("/"));
			if (i == -1)
			{
				// own script
				if (!sender.hasPermission("scripts.run.own"))
				{
					sender.sendMessage("§7No rights to run your own scripts.");
					return;
				}
				if (sender instanceof Player)
					SCRIPTS = PlayerData.get((Player)sender).getScripts();
				else
				if (sender instanceof ConsoleCommandSender)
					SCRIPTS = ScriptManager.getScriptsOfConsole();
				else
					SCRIPTS = ScriptManager.getOtherScripts();
			}
			else
			{
				// As you specified another user
				String pName = args[3].substring(0, i);
				// args[3] is overwritten with only the script name, so the lookup and the error
				// messages below see "mainScript", not the full "TheBoss/mainScript".
				args[3] = args[3].substring(i + 1);
				
				OfflinePlayer offp = Bukkit.getOfflinePlayer(pName);
				if (offp == null || !offp.hasPlayedBefore()) {
					sender.sendMessage("§7Player not found: §f" + pName);
					return;
				}
				// Running another player's script needs run.others or the run permission for that
				// player; edit permissions are not enough here.
				if (!sender.hasPermission("scripts.run.others")
						&& !sender.hasPermission("scripts.run.player." + offp.getName().toLowerCase()))
				{
					sender.sendMessage("§7No rights to run §f" + offp.getName() + "§7's script.");
					return;
				}
				// lookup
				SCRIPTS = ScriptManager.getScriptsOfPlayer(PlayerData.get(offp));
				if (SCRIPTS.count() == 0) {
					sender.sendMessage("§7Player §f" + offp.getName() + " §7has no scripts.");
					return;
				}
			}
		}
		else
		{
			sender.sendMessage("§8Invalid access: §7" + args[2]);
			return;
		}

		// run it!
		s = SCRIPTS.getScript(args[3]);
		if (s == null) {
			sender.sendMessage("§7Script not found: §f" + args[3]);
			return;
		}
		// Any Throwable thrown by the script is caught, so a failing script cannot escape the
		// command. The sender gets a short apology, and notified staff get the script name and the
		// exception's simple class name.
		try {
			s.run(sender);
		} catch (Throwable e) {
			sender.sendMessage("§7Sorry :( The script failed to run thru.");
			inform("§4[§eTOOLBOX§4] §e" + sender.getName() + " runned script \"" + args[3] + "\" but it stuck.");
			inform("§4[§eSCRIPT§4] §e" + e.getClass().getSimpleName());
		}
	}

	private static void CMD_script_del(CommandSender sender, String[] args)
	{
		// help
		if (args.length == 2)
		{
			sender.sendMessage("§7Delete scripts:");
			sender.sendMessage("§7 /tb s del §8...");
			sender.sendMessage("§7  §7<§fpublic§7/§fprivate§7> <-- space");
			sender.sendMessage("§7  §7<§fname§7> <-- name of the script");
			sender.sendMessage("§7To del others': /tb s del own §8<§7player§8>§7/§8<§7name§8>");
			sender.sendMessage("§7Example: /tb s del TheNoob/trashScript");
			return;
		}
		if (args.length != 4)
		{
			sender.sendMessage("§7Usage: /tb s del §8<§7public§8/§7private§8> <§7name§8>");
			return;
		}

		// access
		final Script s;
		ScriptSpace SCRIPTS;
		if (args[2].toLowerCase().matches("(pub(lic)?|global|shared)"))
		{
			if (!sender.hasPermission("scripts.edit.public")) {
				sender.sendMessage("§7No rights to remove public scripts.");
				return;
			}
			SCRIPTS = ScriptManager.PUBLIC_SCRIPTS;
		}
		else
			if (args[2].toLowerCase().matches("(?i)(pri(v(ate)?)?|own|my)"))
		{
			// Unlike run, only "/" marks another owner here, so a name containing "." is looked up
			// in the sender's own space.
			if (!args[3].contains("/"))
			{
				// own script
				if (!sender.hasPermission("scripts.edit.own"))
				{
					sender.sendMessage("§7No rights to remove your scripts.");
					return;
				}
				if (sender instanceof Player)
					SCRIPTS = PlayerData.get((Player)sender).getScripts();
				else
				if (sender instanceof ConsoleCommandSender)
					SCRIPTS = ScriptManager.getScriptsOfConsole();
				else
					SCRIPTS = ScriptManager.getOtherScripts();
			}
			else
			{
				// As you specified another user
				int i = args[3].indexOf("/");
				String pName = args[3].substring(0, i);
				args[3] = args[3].substring(i + 1);
				
				OfflinePlayer offp = Bukkit.getOfflinePlayer(pName);
				if (offp == null || !offp.hasPlayedBefore()) {
					sender.sendMessage("§7Player not found: §f" + pName);
					return;
				}
				if (!sender.hasPermission("scripts.edit.others")
						&& !sender.hasPermission("scripts.edit.player." + offp.getName().toLowerCase()))
				{
					sender.sendMessage("§7No rights to edit §f" + offp.getName() + "§7's scripts.");
					return;
				}
				// lookup for the player's scripts
				SCRIPTS = ScriptManager.getScriptsOfPlayer(PlayerData.get(offp));
				if (SCRIPTS.count() == 0) {
					sender.sendMessage("§7Player §f" + offp.getName() + " §7has no scripts.");
					return;
				}
			}
		}
		else
		{
			sender.sendMessage("§8Invalid access: §7" + args[2]);
			return;
		}

		// del script now
		s = SCRIPTS.getScript(args[3]);
		if (s == null) {
			sender.sendMessage("§7Script not found: §f" + args[3]);
			return;
		}
		// The reply reflects the boolean that delete() returns; a failed delete is reported to the
		// sender and is not retried.
		if (s.delete())
			sender.sendMessage("§aScript deleted.");
		else
			sender.sendMessage("§cScript failed to be deleted.");
	}

	/**
	 * The flag starts false, so every command is refused until enable() runs.
	 */
	private boolean active = false;

	public void enable()
	{
		// A repeated enable() is a no-op, so registration is attempted at most once per enabled
		// period.
		if (active) return;
		// The flag is set before registration is tried, so it stays true even when the catch
		// branch reports a failure.
		active = true;
		try {
			ToolBox.Me().getCommand("toolbox").setExecutor(this);
		} catch (Throwable T) {
			inform("§4[§eToolBox§4] §eFailed to register command.");
		}
	}

	/**
	 * The console always gets the message; online players get it only if they hold the notify
	 * permission.
	 */
	public static void inform(String text)
	{
		Bukkit.getConsoleSender().sendMessage(text);
		for (Player p : Bukkit.getOnlinePlayers()) {
			if (p.hasPermission(ToolBox.Permissions.NOTIFY)) {
				p.sendMessage(text);
			}
		}
	}

	/**
	 * Clearing the flag leaves this object as the command's executor, so later calls reach
	 * onCommand and get the inactive notice.
	 */
	public void disable() {
		active = false;
	}
}
