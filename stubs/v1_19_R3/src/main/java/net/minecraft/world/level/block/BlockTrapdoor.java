// Stand-in for net.minecraft 1.19.4 (compile only): a trapdoor block type.
package net.minecraft.world.level.block;

import net.minecraft.world.item.context.BlockActionContext;
import net.minecraft.world.level.block.state.IBlockData;
import net.minecraft.world.level.block.state.properties.BlockPropertyHalf;
import net.minecraft.world.level.block.state.properties.IBlockState;

public class BlockTrapdoor extends Block {
    public static IBlockState<BlockPropertyHalf> b;

    public IBlockData a(BlockActionContext context) {
        return null;
    }
}
