// Stand-in for net.minecraft 1.19.2 (LevelAccessor): a world as blocks are read and changed in it.
package net.minecraft.world.level;

import net.minecraft.core.BlockPosition;
import net.minecraft.server.level.WorldServer;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.IBlockData;

public interface GeneratorAccess {
    /** The state at the position. */
    default IBlockData a_(BlockPosition pos) {
        return null;
    }

    /** Sets a state: flags as for a world's setBlock, recursion the depth of neighbour updates left. */
    default boolean a(BlockPosition pos, IBlockData state, int flags, int recursion) {
        return false;
    }

    /** Schedules a tick of the block at the position. */
    default void a(BlockPosition pos, Block block, int delay) {
    }

    default WorldServer getMinecraftWorld() {
        return null;
    }
}
