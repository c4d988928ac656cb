// Stand-in for net.minecraft 1.16.5 (compile only): a height map of a chunk.
package net.minecraft.server.v1_16_R3;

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
