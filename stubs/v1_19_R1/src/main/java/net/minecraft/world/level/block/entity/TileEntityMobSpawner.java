// Stand-in for net.minecraft 1.19.2 (SpawnerBlockEntity): a spawner's data.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPosition;
import net.minecraft.world.level.block.state.IBlockData;

public class TileEntityMobSpawner extends TileEntity {
    public TileEntityMobSpawner(BlockPosition position, IBlockData state) {
        super(position, state);
    }
}
