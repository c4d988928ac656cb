// Stand-in for net.minecraft 1.19.4 (compile only): a 16x16x16 section of a chunk.
package net.minecraft.world.level.chunk;

import java.util.function.Predicate;

import net.minecraft.core.Holder;
import net.minecraft.world.level.block.state.IBlockData;

public class ChunkSection {
    public boolean c() {
        return false;
    }

    public int g() {
        return 0;
    }

    public boolean a(Predicate<IBlockData> predicate) {
        return false;
    }

    public IBlockData a(int x, int y, int z) {
        return null;
    }

    public void setBiome(int x, int y, int z, Holder biome) {
    }
}
