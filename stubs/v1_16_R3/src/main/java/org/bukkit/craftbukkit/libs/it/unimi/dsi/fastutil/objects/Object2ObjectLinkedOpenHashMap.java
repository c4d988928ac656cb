// Stand-in for CraftBukkit 1.16.5 (compile only): fastutil's linked hash map as relocated inside CraftBukkit.
package org.bukkit.craftbukkit.libs.it.unimi.dsi.fastutil.objects;

import java.util.LinkedHashMap;

public class Object2ObjectLinkedOpenHashMap<K, V> extends LinkedHashMap<K, V> {
    public K firstKey() {
        return null;
    }

    public V removeFirst() {
        return null;
    }
}
