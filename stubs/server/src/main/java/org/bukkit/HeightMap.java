// Stand-in for the server API (Bukkit): a kind of height map of a world.
package org.bukkit;

public enum HeightMap {
    MOTION_BLOCKING_NO_LEAVES, MOTION_BLOCKING, OCEAN_FLOOR, OCEAN_FLOOR_WG, WORLD_SURFACE, WORLD_SURFACE_WG
}
