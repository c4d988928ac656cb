// Stand-in for the server API (Bukkit): a kind of tree the world can grow.
package org.bukkit;

public enum TreeType {
    TREE, BIRCH, REDWOOD, BIG_TREE, JUNGLE, SMALL_JUNGLE, COCOA_TREE, JUNGLE_BUSH, RED_MUSHROOM, BROWN_MUSHROOM,
    SWAMP, ACACIA, DARK_OAK, MEGA_REDWOOD, TALL_BIRCH, TALL_REDWOOD, CRIMSON_FUNGUS, WARPED_FUNGUS
}
