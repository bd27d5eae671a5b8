// Stand-in (stubs/) for the Bukkit API: only what ToolBox calls, written from its callers.
package org.bukkit;

public enum Material {
	AIR, STONE, WOOL, ENCHANTED_BOOK, SKULL_ITEM, CHEST, TRAPPED_CHEST, LEASH, BOOK, BOOK_AND_QUILL, BOOKSHELF, MAP, PAPER, PAINTING
}
