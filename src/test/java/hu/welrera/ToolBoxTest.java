/*
 * Checks the /tb help and its /toolbox alias, disabling ToolBox from its own menu and waking it
 * with /tb wakeup, and the static ScriptManager call that runs a public script.
 */
package hu.welrera;

import static hu.welrera.Host.*;
import static org.junit.jupiter.api.Assertions.*;

import com.avaje.ebeaninternal.server.lib.util.NotFoundException;

import hu.welrera.toolbox.ScriptManager;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.bukkit.Bukkit;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ToolBoxTest {
	@BeforeAll
	static void load() throws Exception {
		start("Steve");
	}

	@Test
	void answersHelpFunctionsAndUnknownUsage() {
		expect("Steve: /tb", "/tb functions", "/tb menu", "/tb script", "/tb browse");
		expect("Steve: /toolbox functions", "Cmd Locks", "Scripts");
		expect("Steve: /tb foo", "Not yet registered usage.");
	}

	@Test
	void disablingClosesItsWindowsAndWakeupEnablesItAgain() {
		// Clicking ToolBox's own book in the Plugins window disables it and closes the window it
		// was clicked in.
		expect("Steve: /tb menu\nSteve click 0\nSteve click 1", "sleepy", "window closed", "ToolBox plugin was disabled.");
		expect("Steve: /tb s list public", "ToolBox is inactive now.");
		// The console's /tb meets the stub Command's message for a disabled plug-in.
		expect("tb", "ToolBox is disabled.");
		expect("Steve: /tb wakeup", "Yaaawn");
		// Ending enabled keeps the class's other tests, whose order JUnit does not fix, working.
		expect("Steve: /tb\nSteve: /tb menu\nSteve click 0", "/tb functions", "window \"Plugins\"");
	}

	@Test
	void anotherPluginRunsAPublicScript() throws Throwable {
		run("tb s new public api");
		Files.write(new File(plugins, "ToolBox/Scripts/api.cmds").toPath(), List.of("tb functions"));
		ScriptManager.runPublicScript(Bukkit.getConsoleSender(), "api");
		assertTrue(output().contains("Cmd Locks"));
		// An unknown script name throws Ebean's NotFoundException.
		assertThrows(NotFoundException.class, () -> ScriptManager.runPublicScript(Bukkit.getConsoleSender(), "nope"));
	}
}
