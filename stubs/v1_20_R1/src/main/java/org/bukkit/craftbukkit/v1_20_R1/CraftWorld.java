// Stand-in for CraftBukkit 1.20.1 (compile only): a world of the server.
package org.bukkit.craftbukkit.v1_20_R1;

import net.minecraft.core.BlockPosition;
import net.minecraft.server.level.WorldServer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.World;
import net.minecraft.world.level.chunk.ChunkGenerator;
import org.bukkit.TreeType;

public class CraftWorld {
    public WorldServer getHandle() {
        return null;
    }

    /**
     * Always false and grows nothing; CraftBukkit tries to grow the tree.
     */
    public boolean generateTree(World world, ChunkGenerator generator, BlockPosition pos, RandomSource random, TreeType type) {
        return false;
    }
}
