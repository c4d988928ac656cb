// Stand-in for the server API (Bukkit): who runs a command or is sent a message.
package org.bukkit.command;

import org.bukkit.permissions.Permissible;

public interface CommandSender extends Permissible {
    default void sendMessage(String message) {
    }

    default void sendMessage(String... messages) {
        for (String message : messages) {
            sendMessage(message);
        }
    }

    default String getName() {
        return "";
    }

    default boolean isOp() {
        return false;
    }

    @Override
    default boolean hasPermission(String permission) {
        return isOp();
    }
}
