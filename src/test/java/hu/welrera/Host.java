package hu.welrera;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.Bukkit;
import org.bukkit.Server;

/** Starts the stand-in server in a new folder, loads ToolBox into it as the server does, and types console lines. */
public class Host {
	public static File plugins;
	private static final ByteArrayOutputStream out = new ByteArrayOutputStream();

	/** The first player is op. */
	public static void start(String... players) throws Exception {
		// A fresh temporary folder per call, so each test class starts without files left by
		// another.
		plugins = new File(Files.createTempDirectory("toolbox").toFile(), "plugins");
		// Everything the server prints lands in the buffer that output() reads.
		System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
		Server server = new Server(plugins);
		server.start();
		Bukkit.getPluginManager().enablePlugin(server.loadPlugin(new File("target/classes")));
		for (String player : players)
			run("join " + player);
		// Needs at least one player: with none, players[0] throws.
		run("op " + players[0]);
	}

	/** What was printed since the last call, without colour codes. */
	public static String output() {
		// Drops each § and the one character after it.
		String printed = out.toString(StandardCharsets.UTF_8).replaceAll("§.", "");
		out.reset();
		return printed;
	}

	public static String run(String... lines) {
		output();
		for (String line : lines)
			Bukkit.getServer().handle(line);
		return output();
	}

	/** Runs the lines and checks that what they printed holds each fragment. */
	public static String expect(String lines, String... fragments) {
		String printed = run(lines.split("\n"));
		for (String fragment : fragments)
			assertTrue(printed.contains(fragment), () -> "no \"" + fragment + "\" in:\n" + printed);
		return printed;
	}
}
