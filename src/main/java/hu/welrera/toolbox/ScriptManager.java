/*
 * Locates script spaces and runs script lines as server commands. The public space is the Scripts
 * folder under the plugin's data folder, the constructor creates the console and "other" subfolder
 * spaces, and player spaces come from PlayerData. It also drives a chat-based line editor:
 * startEditor maps a player's UUID to a Script, and editScript reads each later chat text as an
 * editor command until end or cancel drops the mapping. getScriptsOfConsole and getOtherScripts
 * return null until an instance has been constructed.
 */
package hu.welrera.toolbox;

import com.avaje.ebeaninternal.server.lib.util.NotFoundException;

import hu.welrera.ToolBox;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class ScriptManager {
	
	public ScriptManager() {
		File f;
		f = new File(FOLDER.getAbsoluteFile()+"/[CONSOLE]");
		CONSOLE_SCRIPTS=new ScriptSpace.ScriptFolder(f);
		
		f = new File(FOLDER.getAbsoluteFile()+"/[OTHER]");
		OTHER_SCRIPTS=new ScriptSpace.ScriptFolder(f);
	}
	
	/**
	 * Built when the class initialises, so ToolBox.Me() must already return the plugin the first
	 * time this class is used.
	 */
	public static final File FOLDER=new File(ToolBox.Me().getDataFolder().getAbsolutePath()+"/Scripts");
	
	public static final ScriptSpace PUBLIC_SCRIPTS = new ScriptSpace.ScriptFolder(FOLDER);
	
	
	
	private static ScriptSpace CONSOLE_SCRIPTS;
	public static ScriptSpace getScriptsOfConsole() {
		return CONSOLE_SCRIPTS;
	}
	
	private static ScriptSpace OTHER_SCRIPTS;
	public static ScriptSpace getOtherScripts() {
		return OTHER_SCRIPTS;
	}
	
 	public static ScriptSpace getScriptsOfPlayer(OfflinePlayer player) {
		return getScriptsOfPlayer(PlayerData.get(player));
	}
	
	public static ScriptSpace getScriptsOfPlayer(PlayerData data) {
		return data!=null ? data.getScripts() : null;
	}
	
	public static ScriptSpace getPublicScripts() {
		return PUBLIC_SCRIPTS;
	}
	
	/**
	 * Any Throwable, including the not-found case, becomes a false return.
	 */
	public static boolean runPublicScript_safe(CommandSender sender, String name) {
		try {
			runPublicScript(sender, name);
			return true;
		} catch (Throwable t) {
			return false;
		}
	}
	
	public static void runPublicScript(CommandSender sender, String name) throws Throwable {
		Script script = PUBLIC_SCRIPTS.getScript(name);
		if (script!=null) {
			script.run(sender);
		} else {
			throw new NotFoundException("No such script.");
		}
	}
	
	public static boolean runScript_safe(CommandSender sender, List<String> lines) {
		try {
			runScript(sender, lines);
			return true;
		} catch (Throwable t) {
			return false;
		}
	}
	
	/**
	 * Each line runs in list order as the given sender. The boolean from dispatchCommand is
	 * ignored, so an unknown command does not stop the loop, but an exception thrown by a command
	 * ends the remaining lines.
	 */
	public static void runScript(CommandSender sender, List<String> lines) throws Throwable {
		if (lines!=null) {
			for(String line : lines) {
				Bukkit.dispatchCommand(sender, line);
			}
		} else {
			throw new NullPointerException("No lines given to execute.");
		}
	}
	
	@Deprecated
	public static void runPrivateScript(CommandSender sender, String name) {
		
	}
	
	@Deprecated
	public static void runScript(CommandSender sender, String name) {
		
		
	}
	
	
	
	/**
	 * Holds one script per player UUID while that player is in editor mode. An entry stays until
	 * end or cancel.
	 */
	private static HashMap<UUID, Script> scripteditors = new HashMap<UUID, Script>();
	
	/**
	 * Returns false only when the player has no editor session, so the caller can treat the text
	 * as ordinary chat; any other input, valid or not, returns true. Keywords are matched on the
	 * lowercase copy t, while stored line text comes from the original text to keep its case.
	 */
	public static boolean editScript(Player p, String text) {
		if(!scripteditors.containsKey(p.getUniqueId())) return false;
		String t=text.toLowerCase();
		Script s=scripteditors.get(p.getUniqueId());
		
		if (t.startsWith("add ")) {
			// Both "add say hi" and "add /say hi" store "say hi".
			text=text.substring(text.startsWith("add /") ? 5 : 4).trim();
			s.getLines().add(text);
			p.sendMessage("§7Added: §"+(text.startsWith("/") ? "d/" : "f/")+text);
		} else
		if(t.startsWith("insert ")) {
			int i, index;
			try {
				// Takes the number between "insert " and the next space and makes it 0-based. For
				// example, "insert 2 say hi" gives index 1 and i 8, so "say hi" becomes the second
				// line. An index equal to the size appends the line.
				index = Integer.parseInt(t.substring(7, i=t.indexOf(" ", 7)))-1;
			} catch(NumberFormatException nfe) {
				p.sendMessage("§7Invalid number: §f"+text.substring(text.indexOf(" ")+1).trim());
				return true;
			}
			if (index>=0 && index<=s.getLines().size()) {
				s.getLines().add(index, text.substring(i+1).trim());
				p.sendMessage("§7Line inserted to line "+(++index));
			} else {
				p.sendMessage("§7Valid index: §f1 §7.. §f"+(s.getLines().size()+1));
			}
		} else
		if(t.equals("clear")) {
			s.getLines().clear();
			p.sendMessage("§7Lines cleared");
		} else
		if(t.startsWith("del")) {
			if(t.startsWith("del ") || t.startsWith("delback ")) {
				int index=0;
				try {
					index = Integer.parseInt(text.substring(text.indexOf(" ")+1).trim())-1;
				} catch(NumberFormatException nfe) {
					p.sendMessage("§7Invalid number: §f"+text.substring(text.indexOf(" ")+1).trim());
					return true;
				}
				if (index>=0 && index<s.getLines().size()) {
					if(t.startsWith("delback")) {
						// Counts from the end: with 5 lines, "delback 1" gives index 0, then
						// 5-1-0=4, which removes the last line.
						index=s.getLines().size()-1-index;
					}
					// The post-increment turns index back into a 1-based number for the message;
					// any number other than 1 or 2 gets "th".
					s.getLines().remove(index++);
					p.sendMessage("§7The "+
							(
									index == 1 ? "1st"
									:
									(
										index == 2 ? "2nd"
										:
										(
											index+"th"
										)
									)
							)+" line removed."
					);
				} else {
					p.sendMessage("§7Valid index: §f1 §7.. §f"+(s.getLines().size()));
				}
			} else if(t.startsWith("delit")) {
				text=text.substring(6).trim();
				String removed="";
				int index=0;
				// Removes every line that starts with the prefix. index counts every line visited,
				// so the reported numbers are the positions from before removal.
				for(Iterator<String> ite=s.getLines().iterator(); ite.hasNext();) {
					index++;
					if(ite.next().startsWith(text)) {
						removed+="§f"+index+"§7, ";
						ite.remove();
					}
				}
				// The substring drops the trailing four-character "§7, " separator.
				if(removed.length()>0)
					p.sendMessage("§7Removed lines: "+removed.substring(0, removed.length()-4));
				else
					p.sendMessage("§7No matching line was found.");
			}
		} else
		if(t.equals("list")) {
			s.showLines(p);
		} else
		if(t.equals("end") || t.equals("cancel")) {
			if(t.equals("end")) {
				if(s.save())
					p.sendMessage("§aScript saved.");
				else
					p.sendMessage("§cSave failed.");
			} else {
				// Cancel rereads the saved lines, discarding in-memory edits; if the read fails,
				// the edits stay in the Script object.
				s.load();
				p.sendMessage("§7Modifications cancelled.");
			}
			scripteditors.remove(p.getUniqueId());
			p.sendMessage("§8[=====<<< Left editor mode. >>>======]");
		} else {
			// Unrecognised text shows the menu and still counts as handled.
			showEditorMenu(p);
		}
		return true;
	}
	
	
	
	public static void startEditor(Player sender, Script s) {
		sender.sendMessage("§8[=====<<< Entered editor mode. >>>======]");
		showEditorMenu(sender);
		// Replaces any editor session the player already had.
		scripteditors.put(sender.getUniqueId(), s);
		s.showLines(sender);
	}
	
	public static boolean isInEditorMode(OfflinePlayer offp) {
		return scripteditors.containsKey(offp.getUniqueId());
	}
	
	public static void showEditorMenu(CommandSender sender) {
		sender.sendMessage("§8==§7==[ §fEDITOR §7]==§8==");
		sender.sendMessage("  §fadd §8<§7line§8> | §flist");
		sender.sendMessage("  §finsert §8<§7index§8> <§7line§8>");
		sender.sendMessage("  §fclear §7<-- clears the script");
		sender.sendMessage("  §fdel §8<§7index§8>");
		sender.sendMessage("  §fdelback §8<§7index-from-end§8>");
		sender.sendMessage("  §fdelit §8<§7beginning of line§8>");
		sender.sendMessage("  §fend §8| §fcancel");
		sender.sendMessage("§8======================");
	}
	
}
