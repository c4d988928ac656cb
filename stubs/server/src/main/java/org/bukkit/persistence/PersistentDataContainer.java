// Stand-in for the server API (Bukkit): typed values kept on an entity or item under namespaced keys.
package org.bukkit.persistence;

import org.bukkit.NamespacedKey;

public interface PersistentDataContainer {
    default <T, Z> Z get(NamespacedKey key, PersistentDataType<T, Z> type) {
        return null;
    }

    default <T, Z> boolean has(NamespacedKey key, PersistentDataType<T, Z> type) {
        return false;
    }
}
