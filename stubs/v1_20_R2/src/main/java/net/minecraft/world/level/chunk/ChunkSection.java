// Stand-in for net.minecraft 1.20.2 (compile only): a 16-block-high section of a chunk.
package net.minecraft.world.level.chunk;

import java.util.function.Predicate;
import net.minecraft.world.level.block.state.IBlockData;

public class ChunkSection {
    public boolean c() {
        return false;
    }

    public boolean a(Predicate<IBlockData> predicate) {
        return false;
    }

    public IBlockData a(int x, int y, int z) {
        return null;
    }
}
