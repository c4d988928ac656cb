// Stand-in for net.minecraft 1.15.2 (compile only): the block kinds.
package net.minecraft.server.v1_15_R1;

public class Blocks {
    public static Block GRASS_BLOCK;
}
