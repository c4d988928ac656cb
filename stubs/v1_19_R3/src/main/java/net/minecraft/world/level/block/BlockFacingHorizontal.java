// Stand-in for net.minecraft 1.19.4 (compile only): a block type facing a horizontal direction.
package net.minecraft.world.level.block;

import net.minecraft.core.EnumDirection;
import net.minecraft.world.level.block.state.properties.IBlockState;

public class BlockFacingHorizontal extends Block {
    public static IBlockState<EnumDirection> aD;
}
