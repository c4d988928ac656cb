// Stand-in for net.minecraft 1.20.1 (compile only): the note block.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.properties.IBlockState;

public class BlockNote extends Block {
    public static IBlockState<Integer> c;

    public static float b(int note) {
        return 0;
    }
}
