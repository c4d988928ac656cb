// Stand-in for the server API (Bukkit): a type of value kept in a persistent data container.
package org.bukkit.persistence;

public interface PersistentDataType<T, Z> {
    PersistentDataType<String, String> STRING = new PersistentDataType<>() {
    };
    PersistentDataType<Integer, Integer> INTEGER = new PersistentDataType<>() {
    };
}
