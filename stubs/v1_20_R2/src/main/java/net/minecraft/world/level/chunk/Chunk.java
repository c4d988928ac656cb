// Stand-in for net.minecraft 1.20.2 (compile only): a loaded chunk.
package net.minecraft.world.level.chunk;

import net.minecraft.core.BlockPosition;
import net.minecraft.world.level.World;
import net.minecraft.world.level.block.state.IBlockData;
import net.minecraft.world.level.levelgen.HeightMap;

public class Chunk {
    public World r;

    public ChunkSection[] d() {
        return null;
    }

    public int a(HeightMap.Type type, int x, int z) {
        return 0;
    }

    public IBlockData a_(BlockPosition pos) {
        return null;
    }

    public IBlockData a(BlockPosition pos, IBlockData state, boolean moved) {
        return null;
    }

    public IBlockData setBlockState(BlockPosition pos, IBlockData state, boolean moved, boolean doPlace) {
        return null;
    }
}
