// Stand-in for net.minecraft 1.15.2 (compile only): the observer block.
package net.minecraft.server.v1_15_R1;

public class BlockObserver extends Block {
    public static BlockStateBoolean b;
}
