// Stand-in for net.minecraft 1.16.5 (compile only): the block kinds.
package net.minecraft.server.v1_16_R3;

public class Blocks {
    public static Block GRASS_BLOCK;
}
