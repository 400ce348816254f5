/*
 * Drives the Random plug-in end to end through the stub server and checks what it prints. Each run
 * call loads and enables a fresh plug-in from the temporary plugins folder with the current online
 * list, dispatches console lines while System.out is captured, then disables it. The stub prints
 * each message as "name: text", and broadcasts reach players before the console. Config saved by
 * one run is read by the next run in the same test.
 */
package me.Brireria.Random;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MainTest {
	@Rule
	public TemporaryFolder plugins = new TemporaryFolder();
	/**
	 * JUnit builds a new instance for each test, so every test starts with alice online.
	 */
	private String[] online = {"alice"};

	/** Starts the server with the online players, runs the console lines, stops it, and gives back what was printed. */
	private String run(String... lines) throws Exception {
		JavaPlugin plugin = Bukkit.load(plugins.getRoot(), online);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream old = System.out;
		// Using UTF-8 here and when decoding keeps the "»" in messages intact.
		System.setOut(new PrintStream(out, true, "UTF-8"));
		try {
			for (String line : lines) Bukkit.dispatch(line);
		} finally {
			// Restored in finally, so a dispatch that throws does not leave output captured.
			System.setOut(old);
		}
		plugin.onDisable();
		return out.toString("UTF-8");
	}

	@Test
	public void enableWritesDefaultsAndSettingsSurviveRestart() throws Exception {
		run();
		// The data folder takes plugin.yml's name; one bare start and stop leaves the defaults
		// here in key order.
		assertEquals("DefaultNumber: 100\nBroadcast: false\n", new String(Files.readAllBytes(new File(plugins.getRoot(), "Random/config.yml").toPath()), "UTF-8"));
		run("console random set default 1");
		// A new plug-in instance reads the saved default of 1, so the only possible draw is 1.
		assertEquals("CONSOLE: Randomizer » Result: 1\n", run("console random"));
	}

	@Test
	public void drawsFromDefaultPrivatelyOrBroadcast() throws Exception {
		int n = Integer.parseInt(run("console random").replace("CONSOLE: Randomizer » Result: ", "").trim());
		assertTrue(n >= 1 && n <= 100);
		String out = run("console random set broadcast true", "console random");
		assertTrue(out.contains("alice: Randomizer Broadcast » CONSOLE has drawn the number: "));
		assertFalse(out.contains("Result"));
	}

	@Test
	public void drawsFromCustomNumber() throws Exception {
		assertEquals("CONSOLE: Randomizer » Result: 1\n"
				+ "CONSOLE: Randomizer » Number must be more than 0!\n"
				+ "CONSOLE: Randomizer » You must choose a number! 'abc' is not acceptable!\n",
				run("console random 1", "console random 0", "console random abc"));
	}

	@Test
	public void drawsOnlinePlayer() throws Exception {
		assertEquals("CONSOLE: Randomizer » Result: alice\n", run("console random player"));
		assertTrue(run("console random set broadcast true", "console random player")
				.contains("alice: Randomizer Broadcast » CONSOLE has drawn the player: alice\n"));
		// The next load then builds an empty player list.
		online = new String[0];
		assertEquals("CONSOLE: Randomizer » There are no players online!\n", run("console random player"));
	}

	@Test
	public void showsHelp() throws Exception {
		String out = run("console random help");
		// split drops the trailing empty string, so 7 is the number of printed lines.
		assertEquals(7, out.split("\n").length);
		assertTrue(out.contains("CONSOLE: /random player Selects a random player that is online\n"));
	}

	@Test
	public void setsDefaultNumber() throws Exception {
		// The change is broadcast to alice, then the console; the draw then gives 1, and 0, a
		// non-number and a missing value are refused.
		assertEquals("alice: Randomizer Broadcast» CONSOLE has set the default number to: 1\n"
				+ "CONSOLE: Randomizer Broadcast» CONSOLE has set the default number to: 1\n"
				+ "CONSOLE: Randomizer » Result: 1\n"
				+ "CONSOLE: Randomizer » Number must be more than 0!\n"
				+ "CONSOLE: Randomizer » You must choose a number! 'x' is not acceptable!\n"
				+ "CONSOLE: Randomizer » Invalid argument. /random set <default/broadcast>\n",
				run("console random set default 1", "console random", "console random set default 0",
						"console random set default x", "console random set default"));
	}

	@Test
	public void setsBroadcast() throws Exception {
		String out = run("console random set broadcast true", "console random set broadcast false", "console random set broadcast maybe", "console random 1");
		assertTrue(out.contains("alice: Randomizer Broadcast » Broadcasting has been turned ON by CONSOLE\n"));
		// Checks only the tail: the OFF broadcast, "maybe" refused, then a private draw of 1.
		assertTrue(out.endsWith("alice: Randomizer Broadcast » Broadcasting has been turned OFF by CONSOLE\n"
				+ "CONSOLE: Randomizer Broadcast » Broadcasting has been turned OFF by CONSOLE\n"
				+ "CONSOLE: Randomizer » Invalid argument. /random set broadcast <true/false>\n"
				+ "CONSOLE: Randomizer » Result: 1\n"));
	}

	@Test
	public void refusesSenderWithoutPermission() throws Exception {
		// The stub grants permission only to the console, so alice is refused.
		assertEquals("alice: Randomizer » You do not have permission to use this!\n", run("alice random"));
	}
}
