// Stand-in for net.minecraft 1.17.1 (compile only): an observer block.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.properties.IBlockState;

public class BlockObserver extends Block {
    public static IBlockState<Boolean> b;
}
