// Stand-in for net.minecraft 1.17.1 (compile only): a chunk's height map.
package net.minecraft.world.level.levelgen;

public class HeightMap {
    public enum Type {
        a, b, c, d, e, f
    }
}
