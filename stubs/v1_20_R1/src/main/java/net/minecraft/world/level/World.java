// Stand-in for net.minecraft 1.20.1 (compile only): a world.
package net.minecraft.world.level;

import net.minecraft.core.BlockPosition;
import net.minecraft.server.level.ChunkProviderServer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.entity.TileEntity;
import net.minecraft.world.level.block.state.IBlockData;
import net.minecraft.world.level.chunk.Chunk;

public class World {
    public RandomSource z;

    public IBlockData a_(BlockPosition pos) {
        return null;
    }

    public TileEntity c_(BlockPosition pos) {
        return null;
    }

    public Chunk x(BlockPosition pos) {
        return null;
    }

    public boolean a(BlockPosition from, BlockPosition to) {
        return false;
    }

    public void a(Entity entity, byte status) {
    }

    public ChunkProviderServer J() {
        return null;
    }

    public int g(int sectionIndex) {
        return 0;
    }
}
