/* Stand-in for Bukkit's JavaPlugin, not Bukkit's code: logger and config.yml in the plug-in's data folder. */
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.logging.Logger;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin {
	private Logger logger;
	private File dataFolder;
	private FileConfiguration config;

	/** Called by the server on load, before onEnable. */
	public void init(String name, File dataFolder) {
		logger = Logger.getLogger(name);
		this.dataFolder = dataFolder;
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		return false;
	}

	public Logger getLogger() {
		return logger;
	}

	private File configFile() {
		return new File(dataFolder, "config.yml");
	}

	public FileConfiguration getConfig() {
		if (config == null) {
			try (InputStream defaults = getClass().getResourceAsStream("/config.yml")) {
				Yaml yaml = new Yaml();
				config = new FileConfiguration(yaml.load(defaults),
						configFile().exists() ? yaml.load(new String(Files.readAllBytes(configFile().toPath()), "UTF-8")) : null);
			} catch (IOException e) {
				// A read failure throws here, unlike Bukkit, which logs a failed config load and
				// goes on.
				throw new RuntimeException(e);
			}
		}
		return config;
	}

	public void saveConfig() {
		try {
			dataFolder.mkdirs();
			Files.write(configFile().toPath(), new Yaml().dumpAsMap(getConfig().saved()).getBytes("UTF-8"));
		} catch (IOException e) {
			getLogger().severe("Could not save " + configFile() + ": " + e);
		}
	}
}
