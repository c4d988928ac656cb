// Stand-in for net.minecraft 1.16.5 (compile only): the observer block.
package net.minecraft.server.v1_16_R3;

public class BlockObserver extends Block {
    public static BlockStateBoolean b;
}
