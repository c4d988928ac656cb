// Stand-in for the server API (Bukkit): something whose permissions can be checked.
package org.bukkit.permissions;

public interface Permissible {
    default boolean hasPermission(String permission) {
        return false;
    }
}
