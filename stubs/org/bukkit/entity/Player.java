/* Stand-in for Bukkit's Player, not Bukkit's code: the members Random calls. */
package org.bukkit.entity;

import org.bukkit.command.CommandSender;

public interface Player extends CommandSender {
	String getDisplayName();
}
