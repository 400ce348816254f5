/* Stand-in for Bukkit's plug-in config, not Bukkit's code: values over the defaults of the plug-in's own config.yml. */
package org.bukkit.configuration.file;

import java.util.LinkedHashMap;
import java.util.Map;

public class FileConfiguration {
	private final Map<String, Object> defaults, values = new LinkedHashMap<>();
	private boolean copyDefaults;

	public FileConfiguration(Map<String, Object> defaults, Map<String, Object> values) {
		this.defaults = defaults;
		if (values != null) this.values.putAll(values);
	}

	public FileConfiguration options() {
		return this;
	}

	public void copyDefaults(boolean value) {
		copyDefaults = value;
	}

	private Object get(String path) {
		return values.containsKey(path) ? values.get(path) : defaults.get(path);
	}

	public int getInt(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	public boolean getBoolean(String path) {
		return Boolean.TRUE.equals(get(path));
	}

	/**
	 * Bukkit drops a key set to null. Here the null is kept and hides the default.
	 */
	public void set(String path, Object value) {
		values.put(path, value);
	}

	/** What saving writes: the values, over the defaults when they are copied. */
	public Map<String, Object> saved() {
		Map<String, Object> saved = new LinkedHashMap<>();
		if (copyDefaults) saved.putAll(defaults);
		saved.putAll(values);
		return saved;
	}
}
