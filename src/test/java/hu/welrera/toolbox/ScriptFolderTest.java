/*
 * Deleting scripts from an owner's folder keeps the folder while one script remains and removes it
 * with the last.
 */
package hu.welrera.toolbox;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ScriptFolderTest {
	@Test
	void deletingTheLastScriptRemovesItsFolder(@TempDir File dir) {
		File folder = new File(dir, "Steve");
		ScriptSpace space = new ScriptSpace.ScriptFolder(folder);
		space.createScript("a");
		space.createScript("b");
		assertTrue(space.deleteScript("a"));
		assertTrue(folder.exists());
		assertTrue(space.deleteScript("b"));
		assertFalse(folder.exists());
	}
}
