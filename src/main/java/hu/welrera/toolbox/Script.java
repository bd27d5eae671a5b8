/*
 * Keeps a named script's command lines in memory and syncs them with the ScriptSpace it belongs
 * to. load replaces the list with what the space reads, save writes the list back, and delete and
 * add act on the space by name. run and run_safe hand the lines to ScriptManager, which dispatches
 * each one as a command in order.
 */
package hu.welrera.toolbox;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.bukkit.command.CommandSender;

public class Script implements Iterable<String> {
	
	private String name;
	private ScriptSpace space;
	
	protected Script(String name, ScriptSpace space) {
		this.name=name;
		this.space=space;
	}
	
	protected Script(String name, ScriptSpace space, Collection<String> lines) {
		this(name, space);
		this.lines.addAll(lines);
	}
	
	public String getName() {
		return this.name;
	}
	
	public ScriptSpace getSpace() {
		return this.space;
	}
	
	/**
	 * getLines returns this live list, so edits made through it, as the chat editor does, are what
	 * save later writes.
	 */
	private ArrayList<String> lines = new ArrayList<String>();
	public ArrayList<String> getLines() {
		return lines;
	}
	
	
	public boolean save() {
		return this.space.updateScript(this.name, this.lines);
	}
	
	/**
	 * Leaves the current lines untouched and returns false when the space returns null for this
	 * name.
	 */
	public boolean load() {
		List<String> lines = this.space.readScript(this.name);
		if (lines != null) {
			this.lines.clear();
			this.lines.addAll(lines);
			return true;
		} else
			return false;
	}
	
	public boolean delete() {
		return this.space.deleteScript(this.name);
	}
	
	public boolean add() {
		// Registers the lines only when the space has no script by this name yet.
		if (!this.space.hasScript(this.name)) {
			this.space.addScript(this.name, this.lines);
		}
		return false;
	}

	@Override
	public Iterator<String> iterator() {
		return this.lines.iterator();
	}
	
	
	public void run(CommandSender sender) throws Throwable {
		ScriptManager.runScript(sender, this.lines);
	}
	
	public void run_safe(CommandSender sender) {
		ScriptManager.runScript_safe(sender, this.lines);
	}

	public void showLines(CommandSender target) {
		if(lines.size()>0) {
			int i=1;
			for(String line : lines) {
				// The regex pads single-digit numbers to two digits, so 7 shows as "07" and 12
				// stays "12". A slash is always prepended, so a stored line that already starts
				// with "/" is shown in a different colour as "//...".
				target.sendMessage("§f"+String.valueOf(i++).replaceAll("^[\\d]$", "0$0")+"§7-> §f"+(line.startsWith("/") ? "§d" : "")+"/"+line);
			}
		} else {
			target.sendMessage("§7No lines yet, the script is empty.");
		}
	}

}
