// Stand-in for net.minecraft 1.19.3 (compile only): a chunk.
package net.minecraft.world.level.chunk;

import net.minecraft.core.BlockPosition;
import net.minecraft.world.level.World;
import net.minecraft.world.level.block.state.IBlockData;
import net.minecraft.world.level.levelgen.HeightMap;

public class Chunk {
    public IBlockData a_(BlockPosition position) {
        return null;
    }

    public int a(HeightMap.Type type, int x, int z) {
        return 0;
    }

    public World D() {
        return null;
    }

    public ChunkSection[] d() {
        return null;
    }

    public ChunkSection b(int index) {
        return null;
    }

    public int e(int y) {
        return 0;
    }

    public void a(boolean unsaved) {
    }

    public IBlockData setBlockState(BlockPosition position, IBlockData state, boolean moved, boolean doPlace) {
        return null;
    }
}
