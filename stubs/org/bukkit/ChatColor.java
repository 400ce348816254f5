/* Stand-in for Bukkit's ChatColor, not Bukkit's code: the colours Random uses, each printing as its colour code. */
package org.bukkit;

public enum ChatColor {
	RED('c'), DARK_GRAY('8'), WHITE('f'), GOLD('6'), GRAY('7'), AQUA('b'), GREEN('a');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	public String toString() {
		return "\u00a7" + code;
	}
}
