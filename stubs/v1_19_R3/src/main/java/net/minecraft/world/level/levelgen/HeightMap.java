// Stand-in for net.minecraft 1.19.4 (compile only): a chunk's height map.
package net.minecraft.world.level.levelgen;

public class HeightMap {
    // A kind of height map.
    public enum Type {
        a, b, c, d, e, f
    }
}
