/* Stand-in for Bukkit's Command, not Bukkit's code: Random only receives it. */
package org.bukkit.command;

public class Command {
}
