/*
 * Creates, edits, runs and deletes ToolBox command scripts as players and as the console, then
 * checks the .cmds files on disk. Public scripts sit directly in Scripts, private ones in a folder
 * named after their owner, "[CONSOLE]" for the console; lines without a "Name:" prefix are typed
 * by the console.
 */
package hu.welrera;

import static hu.welrera.Host.*;
import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ScriptTest {
	@BeforeAll
	static void load() throws Exception {
		start("Steve", "Alex");
	}

	private static Path script(String path) {
		return new File(plugins, "ToolBox/Scripts/" + path + ".cmds").toPath();
	}

	@Test
	void newScriptsShowInTheirList() {
		expect("Steve: /tb s new public hello", "Script created: hello (public)");
		expect("Steve: /tb s list public", "hello");
		expect("Steve: /tb s new private mine", "Script created: mine (private)");
		expect("Steve: /tb s list private", "My own script", "mine");
		expect("tb s new private daily\ntb s list private", "Script created: daily (private)", "My own script: daily");
		assertTrue(Files.exists(script("hello")) && Files.exists(script("Steve/mine")) && Files.exists(script("[CONSOLE]/daily")));
		expect("Steve: /tb s new public hello", "Name is taken: hello");
		// A name climbing out with ../ is expected to fail.
		expect("Steve: /tb s new public ../x", "Script failed to be created.");
		expect("Alex: /tb s new public a\nAlex: /tb s new private a", "No rights to add a public script.", "No rights to create own scripts.");
	}

	@Test
	void editorWorksThroughChat() throws IOException {
		run("Steve: /tb s new public ed", "Steve: /tb s edit public ed");
		// While editing, Steve's chat lines are editor commands rather than chat; lines are listed
		// with a slash whether typed with one or not, and insert 1 puts its line first.
		String added = expect("Steve: add /tb functions\nSteve: add tb GUITest\nSteve: insert 1 first\nSteve: list", "01-> /first", "02-> /tb functions", "03-> /tb GUITest");
		assertFalse(added.contains("<Steve>"));
		// Of three lines, delback 3 removes the third from the end, the 1st; del 2 then drops /tb
		// GUITest.
		expect("Steve: delback 3\nSteve: del 2\nSteve: list", "The 1st line removed.", "The 2nd line removed.", "01-> /tb functions");
		// delit removes the line holding the text, here /tb functions.
		expect("Steve: add second\nSteve: delit tb\nSteve: list", "Removed lines: 1", "01-> /second");
		expect("Steve: del x\nSteve: insert y z", "Invalid number: x", "Invalid number: y z");
		expect("Steve: end", "Script saved.");
		// The saved file keeps its lines without the slash.
		assertEquals(List.of("second"), Files.readAllLines(script("ed")));
		// Clearing then cancelling leaves the file as it was, so reopening lists the saved line
		// again.
		expect("Steve: /tb s edit public ed\nSteve: clear\nSteve: cancel\nSteve: /tb s edit public ed", "Lines cleared", "Modifications cancelled.", "01-> /second");
		assertEquals(List.of("second"), Files.readAllLines(script("ed")));
		expect("Steve: cancel\nSteve: hi", "<Steve> hi");
	}

	@Test
	void runDispatchesLinesAsTheSender() throws IOException {
		run("Steve: /tb s new private job", "tb s new public bad");
		Files.write(script("Steve/job"), List.of("tb s list public", "", "tb functions"));
		Files.write(script("bad"), List.of("tb GUITest"));
		expect("Steve: /tb s run private job", "[Steve]  > Cmd Locks");
		// Run by the console, the output comes without Steve's "[Steve]" tag.
		expect("tb s run own Steve/job", "\n > Cmd Locks");
		expect("tb s run own Nobody/job", "Player not found: Nobody");
		// A sender holding only scripts.run.player.steve, with the owner's name in lower case, may
		// run Steve's private script.
		CommandSender helper = new CommandSender() {
			public void sendMessage(String message) { System.out.println(message); }
			public boolean hasPermission(String permission) { return permission.equals("scripts.run.player.steve"); }
			public String getName() { return "Helper"; }
		};
		Bukkit.dispatchCommand(helper, "tb s run own Steve/job");
		assertTrue(output().contains(" > Cmd Locks"));
		// Run by the console, the public script's tb GUITest is expected to fail with a
		// ClassCastException, reported as a stuck script.
		expect("tb s run public bad", "The script failed to run thru.", "CONSOLE runned script \"bad\" but it stuck.", "ClassCastException");
	}

	@Test
	void deletesOwnAndAnotherPlayersScript() {
		run("Steve: /tb s new private a", "Steve: /tb s new private b");
		expect("Steve: /tb s del private a", "Script deleted.");
		expect("tb s del own Steve/b", "Script deleted.");
		assertFalse(Files.exists(script("Steve/a")) || Files.exists(script("Steve/b")));
	}
}
