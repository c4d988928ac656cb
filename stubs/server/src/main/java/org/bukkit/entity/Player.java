// Stand-in for the server API (Bukkit): a connected player.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.command.CommandSender;

public interface Player extends CommandSender {
    default UUID getUniqueId() {
        return null;
    }

    default boolean isOnline() {
        return false;
    }
}
