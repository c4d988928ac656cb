// Stand-in for the server API (Bukkit): a named set of keyed things (block or item tags).
package org.bukkit;

public interface Tag<T> {
    default boolean isTagged(T item) {
        return false;
    }
}
