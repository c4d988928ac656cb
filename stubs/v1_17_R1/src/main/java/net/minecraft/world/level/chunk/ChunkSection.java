// Stand-in for net.minecraft 1.17.1 (compile only): a 16-block-high section of a chunk.
package net.minecraft.world.level.chunk;

import java.util.function.Predicate;

import net.minecraft.world.level.block.state.IBlockData;

public class ChunkSection {
    public boolean c() {
        return false;
    }

    /**
     * Always 0 here, unlike Minecraft, which gives the section's lowest block y.
     */
    public int getYPosition() {
        return 0;
    }

    public boolean a(Predicate<IBlockData> predicate) {
        return false;
    }

    public IBlockData getType(int x, int y, int z) {
        return null;
    }
}
