// Stand-in for net.minecraft 1.20.1 (compile only): the height maps of a chunk.
package net.minecraft.world.level.levelgen;

public class HeightMap {
    public enum Type {
        a, b, c, d, e, f
    }
}
