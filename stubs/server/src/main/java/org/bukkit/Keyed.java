// Stand-in for the server API (Bukkit): a thing identified by a namespaced key.
package org.bukkit;

public interface Keyed {
    default NamespacedKey getKey() {
        return null;
    }
}
