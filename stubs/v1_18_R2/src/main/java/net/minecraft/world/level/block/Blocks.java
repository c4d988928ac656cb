// Stand-in for net.minecraft 1.18.2 (compile only): the block types.
package net.minecraft.world.level.block;

public class Blocks {
    public static Block i;
    public static Block gC;
}
