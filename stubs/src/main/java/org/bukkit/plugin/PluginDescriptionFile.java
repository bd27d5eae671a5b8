// Stand-in (stubs/) for the Bukkit API: only what ToolBox calls, written from its callers.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

/** A plug-in's plugin.yml: name, version, main class, and each command with its aliases. */
public class PluginDescriptionFile {
	private final String name, version, main;
	private final Map<String, List<String>> commands = new LinkedHashMap<>();

	@SuppressWarnings("unchecked")
	public PluginDescriptionFile(InputStream yml) {
		Map<String, Object> map = new Yaml().load(yml);
		name = (String) map.get("name");
		version = String.valueOf(map.get("version"));
		main = (String) map.get("main");
		((Map<String, Map<String, Object>>) map.getOrDefault("commands", Map.of())).forEach((command, info) -> {
			Object aliases = info == null ? null : info.get("aliases");
			commands.put(command, aliases == null ? List.of() : aliases instanceof List ? (List<String>) aliases : List.of(aliases.toString()));
		});
	}

	public String getName() {
		return name;
	}

	public String getVersion() {
		return version;
	}

	public String getMain() {
		return main;
	}

	public Map<String, List<String>> getCommands() {
		return commands;
	}
}
