/*
 * Opens ToolBox's chest menus in a fresh server and clicks their raw slots, checking each window's
 * title and the icons printed for its slots. Clicking -999, outside the window, goes back one
 * level each time it is used here. The last test builds a Window by hand to check how its two
 * grids map to raw slots and how icons are refreshed.
 */
package hu.welrera;

import static hu.welrera.Host.*;
import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import hu.welrera.toolbox.gui.GUIElement;
import hu.welrera.toolbox.gui.Window;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.HumanEntity;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class MenuTest {
	@BeforeAll
	static void load() throws Exception {
		start("Steve", "Alex");
	}

	@Test
	void mainMenuIconsAndTheirClicks() {
		expect("Alex: /tb menu\nAlex click 0", "No rights to open plugins menu.");
		expect("Steve: /tb menu", "window \"Main Menu\"", "0: ENCHANTED_BOOK:0 PLUGINS", "1: SKULL_ITEM:3 PLAYERS", "7: CHEST:0 PLUGINS FOLDER", "8: LEASH:0 [SUICIDE]");
		expect("Steve click 0", "window \"Plugins\"", "0: BOOK:0 WorldEdit | Enabled: true", "1: BOOK:0 ToolBox", "53: PAINTING:0 [REFRESH]");
		// Clicking a plugin's book toggles it; while WorldEdit is off, the stub Command refuses
		// //pos1 with its disabled message.
		expect("Steve click 0", "WorldEdit | Enabled: false");
		expect("Steve: //pos1 0 0 0", "WorldEdit is disabled.");
		expect("Steve click 0", "WorldEdit | Enabled: true");
		expect("Steve click -999", "window \"Main Menu\"");
		expect("Steve click 1", "window \"Players\"", "0: SKULL_ITEM:3 Steve", "1: SKULL_ITEM:3 Alex");
		// Left click on Alex's head is expected to cost him 2 health and right click to restore
		// it; middle click reports Steve's location.
		expect("Steve click 1 left", "[Alex] * health 18.0/20.0");
		expect("Steve click 1 right", "[Alex] * health 20.0/20.0");
		expect("Steve click 1 middle", "[Steve] * location (0.0, 64.0, 0.0)");
		expect("Steve click -999\nSteve click 7", "window \"Main Menu\"", "window \"Plugins folder\"");
		// Each click on [SUICIDE] differs: right raises Steve from y 64 to 84 with pitch 90, a
		// downward velocity and a fall distance, middle sets fire and two potion effects, left
		// sets health to 0.
		expect("Steve click -999\nSteve click 8 right", "location (0.0, 84.0, 0.0) pitch 90.0", "velocity (0.0, -5.0, 0.0)", "fall distance 1000.0");
		expect("Steve click 8 middle", "fire ticks 1000", "potion effect HARM", "potion effect POISON");
		expect("Steve click 8 left", "[Steve] * health 0.0/20.0");
	}

	@Test
	void browsesThePluginsFolder() throws IOException {
		new File(plugins, "ToolBox/Scripts").mkdirs();
		// A two-byte file is expected to show as 0 Kb, and ToolBox as holding one folder, Scripts,
		// and no files.
		Files.writeString(new File(plugins, "notes.txt").toPath(), "hi");
		expect("Alex: /tb browse", "No rights to browse in folders.");
		String root = expect("Steve: /tb browse", "window \"Plugins folder\"", "CHEST:0 ToolBox | Folders: 1 | Files: 0", "MAP:0 notes.txt | Size: 0 Kb");
		// The order in which a folder lists its entries is not fixed, so the ToolBox chest is
		// found by its printed slot.
		Matcher slot = Pattern.compile("(\\d+): CHEST:0 ToolBox").matcher(root);
		assertTrue(slot.find());
		expect("Steve click " + slot.group(1), "window \"../ToolBox\"", "0: CHEST:0 Scripts");
		expect("Steve click -999", "window \"Plugins folder\"");
	}

	@Test
	void testWindowMovesAndRecolorsItsIcon() {
		expect("Steve: /tb GUITest", "0: WOOL:7 TEST");
		expect("Steve click 0 middle", "0: WOOL:8 TEST");
		// Middle click changes the wool from 7 to 8; left click moves it off slot 0, so it is
		// still listed, elsewhere.
		assertFalse(expect("Steve click 0 left", "WOOL:8 TEST").contains("0: WOOL"));
	}

	@Test
	void lowerGridClicksAndRefreshesReachTheirElements() {
		Window w = new Window("Two grids", 1, 2);
		GUIElement upper = new GUIElement("UP", Material.WOOL);
		GUIElement lower = new GUIElement("LOW", Material.WOOL) {
			@Override
			public void onLeftClick(InventoryClickEvent event) {
				event.getWhoClicked().sendMessage("low clicked");
			}
		};
		w.getContentUpper().putAt(4, upper);
		w.getContentLower().putAt(9, lower);
		Window.Viewer viewer = w.openTo((HumanEntity) Bukkit.getOfflinePlayer("Steve"));
		// Of raw slots 9, 18 and 27, exactly one reaches the lower element: 18, the raw slot
		// refreshIconFor reports for it below.
		assertEquals(1, expect("Steve click 9\nSteve click 18\nSteve click 27", "low clicked").split("low clicked").length - 1);
		GUIElement other = new GUIElement("OTHER", Material.WOOL);
		w.getContentUpper().putAt(4, other);
		assertEquals(4, w.refreshIconFor(other));
		assertSame(other.getIcon(), viewer.getTopInventory().getItem(4));
		assertEquals(18, w.refreshIconFor(lower));
		// Once replaced, the first upper element is in no cell and gets -1; a null cell empties
		// its slot on refresh.
		assertEquals(-1, w.refreshIconFor(upper));
		w.getContentUpper().putAt(4, null);
		w.refreshIcon(4);
		assertNull(viewer.getTopInventory().getItem(4));
	}
}
