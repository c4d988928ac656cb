// Stand-in for net.minecraft 1.20.2 (compile only): a world.
package net.minecraft.world.level;

import net.minecraft.core.BlockPosition;
import net.minecraft.server.level.ChunkProviderServer;
import net.minecraft.world.level.block.entity.TileEntity;
import net.minecraft.world.level.block.state.IBlockData;
import net.minecraft.world.level.chunk.Chunk;

public class World {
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

    public ChunkProviderServer J() {
        return null;
    }

    public int g(int sectionIndex) {
        return 0;
    }
}
