// Stand-in (stubs/) for the Bukkit API: only what ToolBox calls, written from its callers.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class PluginManager {
	private record Handler(Plugin plugin, Listener listener, Method method, EventHandler info) {
	}

	private final List<Plugin> plugins = new ArrayList<>();
	private final List<Handler> handlers = new ArrayList<>();

	public void addPlugin(Plugin plugin) {
		plugins.add(plugin);
	}

	public Plugin[] getPlugins() {
		return plugins.toArray(new Plugin[0]);
	}

	public Plugin getPlugin(String name) {
		for (Plugin plugin : plugins)
			if (plugin.getName().equalsIgnoreCase(name))
				return plugin;
		return null;
	}

	public void enablePlugin(Plugin plugin) {
		plugin.getPluginLoader().enablePlugin(plugin);
	}

	/** Calls onDisable, then drops the listeners registered on that plug-in. */
	public void disablePlugin(Plugin plugin) {
		plugin.getPluginLoader().disablePlugin(plugin);
		handlers.removeIf(handler -> handler.plugin() == plugin);
	}

	/**
	 * Nothing checks that the plug-in is enabled, which Bukkit requires, and only methods declared
	 * on the listener's own class count, while Bukkit also takes inherited public ones.
	 */
	public void registerEvents(Listener listener, Plugin plugin) {
		for (Method method : listener.getClass().getDeclaredMethods()) {
			EventHandler info = method.getAnnotation(EventHandler.class);
			if (info != null) {
				method.setAccessible(true);
				handlers.add(new Handler(plugin, listener, method, info));
			}
		}
	}

	/** Calls each handler of the event by priority, LOWEST first; a handler may disable a plug-in meanwhile. */
	public void callEvent(Event event) {
		List<Handler> called = new ArrayList<>(handlers);
		called.sort(Comparator.comparing(handler -> handler.info().priority()));
		for (Handler handler : called) {
			if (!handler.method().getParameterTypes()[0].isInstance(event) || handler.info().ignoreCancelled() && event.isCancelled())
				continue;
			try {
				handler.method().invoke(handler.listener(), event);
			} catch (InvocationTargetException e) {
				System.err.println("Could not pass " + event.getClass().getSimpleName() + " to " + handler.plugin().getName() + ":");
				e.getCause().printStackTrace();
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}
	}
}
