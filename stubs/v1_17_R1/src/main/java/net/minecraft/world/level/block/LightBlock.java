// Stand-in for net.minecraft 1.17.1 (compile only): the light block.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.properties.IBlockState;

public class LightBlock extends Block {
    public static IBlockState<Integer> b;
}
