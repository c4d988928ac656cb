// Stand-in for the server API (Bukkit): a kind of tree the world can grow.
package org.bukkit;

public enum TreeType {
    TREE
}
