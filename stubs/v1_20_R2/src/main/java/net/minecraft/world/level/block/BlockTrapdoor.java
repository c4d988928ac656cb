// Stand-in for net.minecraft 1.20.2 (compile only): a trapdoor.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.properties.BlockPropertyHalf;
import net.minecraft.world.level.block.state.properties.IBlockState;

public class BlockTrapdoor extends Block {
    public static IBlockState<BlockPropertyHalf> b;
}
