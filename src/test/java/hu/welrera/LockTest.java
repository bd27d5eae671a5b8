/*
 * Types lines into a fresh server to check ToolBox's locks: dangerous commands are held until
 * repeated or confirmed, WorldEdit edits are judged by selection size, and chat or command bans
 * come per player. Steve is made op and Alex is not, and the Player stub gives ops every
 * permission and others none, which decides each rights message.
 */
package hu.welrera;

import static hu.welrera.Host.*;
import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import hu.welrera.toolbox.PlayerData;

import org.bukkit.Bukkit;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class LockTest {
	@BeforeAll
	static void load() throws Exception {
		start("Steve", "Alex");
	}

	@Test
	void dangerousCommandsWaitForConfirmation() {
		expect("Steve: /reload", "To run the command repeat it or use: /yes");
		expect("Steve: /yes", "Run: /reload", "Unknown command.");
		expect("Steve: /reload\nSteve: /reload", "Run: /reload", "Unknown command.");
		// Any other command or a chat line drops the held command, and that line is then handled
		// as usual.
		expect("Steve: /reload\nSteve: /tb", "Waiting command cancelled.", "/tb functions");
		expect("Steve: /reload\nSteve: hi", "Waiting command cancelled.", "<Steve> hi");
		expect("Alex: /!reload", "No permission to force command.");
		assertFalse(expect("Steve: /!reload", "Unknown command.").contains("repeat"));
	}

	@Test
	void largeWorldEditChangesAskOrAreRefused() {
		expect("Alex: //pos1 0 0 0\nAlex: //size", "WELock: allowed");
		// Corners (0, 0, 0) and (99, 0, 100) give 100 × 1 × 101 = 10100 blocks, which only earns a
		// warning.
		expect("Steve: //pos1 0 0 0\nSteve: //pos2 99 0 100\nSteve: //size", "WELock: warned");
		expect("Steve: //set 1", "Selected blocks: 10100 (many)");
		expect("Steve: //set 1", "Run: //set 1");
		// Moving pos2 to x 199 gives 200 × 1 × 101 = 20200 blocks, which is refused rather than
		// held.
		expect("Steve: //pos2 199 0 100\nSteve: //set 1\nSteve: //size", "Selected blocks: 20200 (critical)", "modification cancelled", "WELock: too many");
		expect("Alex: //!set 1", "No permission to force we.");
		assertFalse(expect("Steve: //!set 1", "Unknown command.").contains("Selected"));
	}

	@Test
	void chatAndCommandLocksComeFromPlayerData() throws IOException {
		File players = new File(plugins, "ToolBox/Players");
		players.mkdirs();
		// The files are named by offline UUID and written before the players join; lock value 1 is
		// expected to ban chat only, and 4 to ban commands only.
		Files.writeString(new File(players, Bukkit.getOfflinePlayer("Chatty").getUniqueId() + ".dat").toPath(), "locks: 1\n");
		Files.writeString(new File(players, Bukkit.getOfflinePlayer("Mute").getUniqueId() + ".dat").toPath(), "locks: 4\n");
		run("join Chatty", "join Mute");
		assertFalse(expect("Chatty: hi\nChatty: again\nChatty: /tb", "Chatting is prohibited for you.", "/tb functions").contains("<Chatty>"));
		assertFalse(expect("Mute: /tb\nMute: /tb\nMute: hi", "Command use is prohibited for you.", "<Mute> hi").contains("/tb functions"));
		PlayerData alex = PlayerData.get(Bukkit.getOfflinePlayer("Alex"));
		// The chat ban is switched through PlayerData directly, then switched back so later chat
		// as Alex still works.
		alex.setCanChat(false);
		assertFalse(expect("Alex: hi", "Chatting is prohibited for you.").contains("<Alex>"));
		alex.setCanChat(true);
	}
}
