// Stand-in for net.minecraft 1.20.2 (compile only): a block facing a horizontal direction.
package net.minecraft.world.level.block;

import net.minecraft.core.EnumDirection;
import net.minecraft.world.level.block.state.properties.IBlockState;

public class BlockFacingHorizontal extends Block {
    public static IBlockState<EnumDirection> aC;
}
