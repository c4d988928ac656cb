// Stand-in for net.minecraft 1.18.2 (compile only): access to a world's blocks and scheduled ticks.
package net.minecraft.world.level;

import net.minecraft.core.BlockPosition;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.IBlockData;

public interface GeneratorAccess {
    default IBlockData a_(BlockPosition position) {
        return null;
    }

    default void a(BlockPosition position, Block block, int delay) {
    }
}
