// Stand-in for CraftBukkit 1.19.2's block state: a snapshot of a block's state at a position.
package org.bukkit.craftbukkit.v1_19_R1.block;

import net.minecraft.core.BlockPosition;
import net.minecraft.world.level.block.state.IBlockData;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.block.data.BlockData;
import org.bukkit.craftbukkit.v1_19_R1.CraftWorld;
import org.bukkit.craftbukkit.v1_19_R1.block.data.CraftBlockData;
import org.bukkit.craftbukkit.v1_19_R1.util.CraftMagicNumbers;

public class CraftBlockState implements BlockState {
    private final CraftWorld world;
    private final BlockPosition position;
    private final IBlockData data;

    public CraftBlockState(CraftWorld world, BlockPosition position, IBlockData data) {
        this.world = world;
        this.position = position.immutable();
        this.data = data;
    }

    @Override
    public Block getBlock() {
        return world.getBlockAt(position.u(), position.v(), position.w());
    }

    @Override
    public Material getType() {
        return CraftMagicNumbers.getMaterial(data.b());
    }

    @Override
    public BlockData getBlockData() {
        return CraftBlockData.fromData(data);
    }

    /** Puts the snapshot's state back in the world. */
    @Override
    public boolean update(boolean force, boolean applyPhysics) {
        return world.getHandle().a(position, data, 3);
    }
}
