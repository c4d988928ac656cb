// Stand-in for the server API (Bukkit): a callback taking one value (spawn callbacks).
package org.bukkit.util;

public interface Consumer<T> {
    void accept(T t);
}
