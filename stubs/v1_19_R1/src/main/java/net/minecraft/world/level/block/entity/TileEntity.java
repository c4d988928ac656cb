// Stand-in for net.minecraft 1.19.2 (BlockEntity): the extra data of a block, such as a spawner's or a sign's.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPosition;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.level.block.state.IBlockData;

public class TileEntity {
    private final BlockPosition position;
    private final IBlockData state;
    private NBTTagCompound data = new NBTTagCompound();

    public TileEntity(BlockPosition position, IBlockData state) {
        this.position = position.immutable();
        this.state = state;
    }

    public BlockPosition getPosition() {
        return position;
    }

    /** Loads the data. */
    public void a(NBTTagCompound tag) {
        this.data = tag.c();
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + position + data;
    }
}
