package hu.welrera.toolbox;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ScriptFolderTest {
	@Test
	void readingStopsAtTheFirstEmptyLine(@TempDir File dir) throws IOException {
		Files.write(new File(dir, "s.cmds").toPath(), List.of("a", "b", "", "c"));
		assertEquals(List.of("a", "b"), new ScriptSpace.ScriptFolder(dir).readScript("s"));
	}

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
