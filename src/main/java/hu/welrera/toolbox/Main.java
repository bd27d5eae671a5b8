/*
 * Plugin entry point that keeps one static instance and, on enable, starts an Executor and
 * registers a Listener.
 */
package hu.welrera.toolbox;

import org.apache.commons.lang.NotImplementedException;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {
	private Executor exe;
	private Listener listener;
	private static Main me;
	public static Main Me() {
		return me;
	}
	
	public Main() {
		//Singleton hack
		me = me == null ? this : me;
		if (me != this) throw new NotImplementedException("Multiple plugin initialization.");
	}
	
    @Override
    public void onEnable() {

        exe = new Executor();
        exe.enable();

        listener = new Listener();
        listener.registerUnlapsing();
    }
}
