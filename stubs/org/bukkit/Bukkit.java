/*
 * Stand-in for the Bukkit API and a Minecraft server, not Bukkit's code: a console server that loads the plug-in
 * from plugins/ and reads lines "SENDER COMMAND [ARGS...]" (SENDER: console or an online player's name).
 * Start: java org.bukkit.Bukkit [online player names...]
 */
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.Map;
import java.util.Set;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public final class Bukkit {
	/** A console or player that prints what it receives; the console is op, players have no permission. */
	static final class Sender implements Player {
		private final String name;

		Sender(String name) {
			this.name = name;
		}

		public void sendMessage(String message) {
			System.out.println(name + ": " + message.replaceAll("\u00a7.", ""));
		}

		public String getName() {
			return name;
		}

		public String getDisplayName() {
			return name;
		}

		/**
		 * In Bukkit a player's permissions come from the server's permission setup. Here only the
		 * console has any.
		 */
		public boolean hasPermission(String permission) {
			return this == console;
		}
	}

	private static final Sender console = new Sender("CONSOLE");
	private static Player[] players;
	private static JavaPlugin plugin;
	private static Set<String> commands;

	public static Player[] getOnlinePlayers() {
		return players;
	}

	public static void broadcastMessage(String message) {
		for (Player player : players) player.sendMessage(message);
		console.sendMessage(message);
	}

	/** Puts the named players online, then loads and enables the plug-in of plugin.yml into the plugins folder. */
	@SuppressWarnings("unchecked")
	public static JavaPlugin load(File plugins, String... online) throws Exception {
		players = new Player[online.length];
		for (int i = 0; i < online.length; i++) players[i] = new Sender(online[i]);
		Map<String, Object> description = new Yaml().load(Bukkit.class.getResourceAsStream("/plugin.yml"));
		commands = ((Map<String, Object>) description.get("commands")).keySet();
		String name = (String) description.get("name");
		plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(name, new File(plugins, name));
		plugin.onEnable();
		return plugin;
	}

	/** Runs one console line "SENDER COMMAND [ARGS...]". */
	public static void dispatch(String line) {
		String[] words = line.trim().split("\\s+");
		CommandSender sender = words[0].equals("console") ? console : null;
		for (Player player : players) if (player.getName().equals(words[0])) sender = player;
		if (sender == null) System.out.println("Unknown sender: " + words[0]);
		else if (words.length < 2 || !commands.contains(words[1].toLowerCase())) System.out.println("Unknown command: " + line);
		else plugin.onCommand(sender, new Command(), words[1], Arrays.copyOfRange(words, 2, words.length));
	}

	public static void main(String[] args) throws Exception {
		load(new File("plugins"), args);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null;) dispatch(line);
		plugin.onDisable();
	}
}
