// Stand-in for the server API (Bukkit): a kind of height map of a world.
package org.bukkit;

public enum HeightMap {
    MOTION_BLOCKING_NO_LEAVES
}
