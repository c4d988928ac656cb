// Stand-in for net.minecraft 1.19.3 (compile only): a block type.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.IBlockData;

public class Block {
    public IBlockData n() {
        return null;
    }
}
