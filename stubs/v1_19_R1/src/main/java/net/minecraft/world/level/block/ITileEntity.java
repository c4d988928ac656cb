// Stand-in for net.minecraft 1.19.2 (EntityBlock): a block that has a block entity.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPosition;
import net.minecraft.world.level.block.entity.TileEntity;
import net.minecraft.world.level.block.state.IBlockData;

public interface ITileEntity {
    /** A new block entity for the block at pos. */
    default TileEntity a(BlockPosition pos, IBlockData state) {
        return null;
    }
}
