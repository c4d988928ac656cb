// Stand-in for net.minecraft 1.19.2 (SignBlockEntity): a sign's text.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPosition;
import net.minecraft.world.level.block.state.IBlockData;

public class TileEntitySign extends TileEntity {
    public TileEntitySign(BlockPosition position, IBlockData state) {
        super(position, state);
    }
}
