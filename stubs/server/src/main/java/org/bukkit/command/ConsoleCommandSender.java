// Stand-in for the server API (Bukkit): the console.
package org.bukkit.command;

public interface ConsoleCommandSender extends CommandSender {
}
