// Stand-in for net.minecraft 1.19.4 (compile only): the block types.
package net.minecraft.world.level.block;

public class Blocks {
    public static Block i;
}
