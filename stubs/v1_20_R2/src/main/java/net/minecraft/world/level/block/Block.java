// Stand-in for net.minecraft 1.20.2 (compile only): a block kind.
package net.minecraft.world.level.block;

import net.minecraft.world.item.context.BlockActionContext;
import net.minecraft.world.level.block.state.IBlockData;

public class Block {
    public IBlockData n() {
        return null;
    }

    public IBlockData a(BlockActionContext context) {
        return null;
    }
}
