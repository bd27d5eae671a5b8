/*
 * Screens player chat and commands. waitingCommands holds at most one pending command per player
 * UUID. Listed destructive commands, and WorldEdit-style edits whose selection is over 10000
 * blocks, are cancelled and stored until the player repeats them or sends /yes. Any chat message
 * or other command drops the pending entry. PlayerData can forbid chat or commands, and
 * ScriptManager.editScript can consume a chat line. While ToolBox is disabled, only /tb and
 * /toolbox commands are intercepted, so the plugin can be woken up again.
 */
package hu.welrera.toolbox;

import hu.welrera.ToolBox;

import java.util.HashMap;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

public class Listener implements org.bukkit.event.Listener {

	/**
	 * The pending command is dropped before the script editor check, so even a line the editor
	 * consumes cancels it.
	 */
	@EventHandler(priority = EventPriority.LOW)
	public void onChat(AsyncPlayerChatEvent event) {
		if (waitingCommands.containsKey(event.getPlayer().getUniqueId())) {
			waitingCommands.remove(event.getPlayer().getUniqueId());
			event.getPlayer().sendMessage("§7Waiting command cancelled.");
		}
		if (ScriptManager.editScript(event.getPlayer(), event.getMessage())) {
			event.setCancelled(true);
			return;
		}
		PlayerData data = PlayerData.get(event.getPlayer());
		if (!data.canChat()) {
			event.setCancelled(true);
			event.getPlayer().sendMessage("§7Chatting is prohibited for you.");
		}
	}

	/**
	 * Maps a player UUID to the exact original text of the command waiting for confirmation.
	 */
	private HashMap<UUID, String> waitingCommands = new HashMap<UUID, String>();
	
	@EventHandler(ignoreCancelled = true)
	public void preCmd(PlayerCommandPreprocessEvent event) {
		if (!ToolBox.Me().isEnabled()) {
			// Matching ignores case and needs a space after tb, so a bare "/tb" is not
			// intercepted; "/tb wakeup" matches the wake pattern.
			if (event.getMessage().matches("(?i)/(tb|toolbox) .*")) {
				event.setCancelled(true);
				if( event.getMessage().matches("(?i)/(tb|toolbox) +(e(nable)?|(turn ?)?on|activate|wake ?up)") ) {
					event.getPlayer().sendMessage("§7Waking up...");
					Bukkit.getPluginManager().enablePlugin(ToolBox.Me());
					// Checked again after enablePlugin, because the greeting is only sent if
					// enabling actually succeeded.
					if(ToolBox.Me().isEnabled()) {
						event.getPlayer().sendMessage("§f[§4ToolBox§f] Yaaawn~! Hello again :)");
					}
				} else {
					event.getPlayer().sendMessage("§7ToolBox is inactive now. Use §f/tb wakeup §7to enable.");
				}
			}
			return;
		}
		PlayerData data = PlayerData.get(event.getPlayer());
		if (!data.canCommand()) {
			event.setCancelled(true);
			event.getPlayer().sendMessage("§7Command use is prohibited for you.");
			return;
		}
		String Cmd = event.getMessage();
		String cmd;
		if (waitingCommands.containsKey(event.getPlayer().getUniqueId())) {
			// The non-short-circuit | always runs the assignment, so cmd holds the stored command
			// even when "/yes" matched.
			if ((Cmd.equalsIgnoreCase("/yes") | Cmd.equals(cmd = waitingCommands.get(event.getPlayer().getUniqueId())))) {
				event.setMessage(cmd);
				waitingCommands.remove(event.getPlayer().getUniqueId());
				event.getPlayer().sendMessage("§7Run: " + cmd);
				// Returning here keeps the confirmed command from being queued again below.
				return;
			} else {
				// Any other command drops the pending one, then carries on through the normal
				// checks.
				waitingCommands.remove(event.getPlayer().getUniqueId());
				event.getPlayer().sendMessage("§7Waiting command cancelled.");
			}
		}
		cmd = Cmd.toLowerCase();
		// For example, "/!stop" becomes "/stop", keeping the case of the original text. It returns
		// early, so no confirmation is asked.
		if (cmd.startsWith("/!")) {
			if (event.getPlayer().hasPermission(ToolBox.Permissions.FORCELEAVE_CMD_CONFIRM)) {
				event.setMessage("/"+Cmd.substring(2));
			} else {
				event.getPlayer().sendMessage("§7No permission to force command.");
				event.setCancelled(true);
			}
			return;
		}
		// Compared in lower case. For example, "/stop" or "/ci x" is queued, while "/stopx" does
		// not match.
		if (cmd.matches("/(nuke|ci|clearinventory|stop|reload|rl)( .+)?")) {
			if (waitingCommands.containsKey(event.getPlayer().getUniqueId()) && waitingCommands.get(event.getPlayer().getUniqueId()).equals(Cmd)) return;
			waitingCommands.put(event.getPlayer().getUniqueId(), Cmd);
			event.getPlayer().sendMessage("§7To run the command §frepeat it§7 or use: §f/yes");
			event.setCancelled(true);
		}
		if (cmd.startsWith("//")) {
			if (cmd.startsWith("//!")) {
				if (event.getPlayer().hasPermission(ToolBox.Permissions.FORCELEAVE_WECMD_CONFIRM)){
					event.setMessage("//"+Cmd.substring(3));
				} else {
					event.getPlayer().sendMessage("§7No permission to force we.");
					event.setCancelled(true);
				}
				return;
			}
			// Above 20000 blocks the edit is refused; above 10000 it is queued; 10000 or fewer
			// passes. For example, 15000 is queued and exactly 20000 is still only queued.
			int sel = WEHook.getSelectedBlocks(event.getPlayer());
			// Reports the status without cancelling, so the command itself still goes through.
			if (cmd.equals("//size") || cmd.startsWith("//size ")) {
				event.getPlayer().sendMessage("§7WELock: "+ (sel > 20000 ? "§ctoo many" : (sel > 10000) ? "§ewarned" : "§aallowed"));
				return;
			} else if (cmd.matches("//(set|fillr?|cut|walls|repl(ace)?)( .+)?")) {
				if (sel > 20000) {
					event.getPlayer().sendMessage("§4Selected blocks: §e" + sel + " §8(§4critical§8)");
					event.getPlayer().sendMessage("§7This amount is over the critical limit, modification cancelled.");
					event.setCancelled(true);
				} else if (sel > 10000) {
					waitingCommands.put(event.getPlayer().getUniqueId(), Cmd);
					event.getPlayer().sendMessage("§7Selected blocks: §f" + sel + " §8(§7many§8)");
					event.getPlayer().sendMessage("§7To run the command §frepeat it§7 or use: §f/yes");
					event.setCancelled(true);
				}
			}
		}
	}

	public void registerUnlapsing() {
		ToolBox.Me().registerUnlapsingListener(this);
	}

}
