// Stand-in for net.minecraft 1.15.2 (compile only): a height map of a chunk.
package net.minecraft.server.v1_15_R1;

public class HeightMap {
    public enum Type {
        WORLD_SURFACE_WG,
        WORLD_SURFACE,
        OCEAN_FLOOR_WG,
        OCEAN_FLOOR,
        MOTION_BLOCKING,
        MOTION_BLOCKING_NO_LEAVES
    }
}
