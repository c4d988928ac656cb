// Stand-in for CraftBukkit 1.19.4 (compile only): a world.
package org.bukkit.craftbukkit.v1_19_R3;

import net.minecraft.core.BlockPosition;
import net.minecraft.core.Holder;
import net.minecraft.server.level.WorldServer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.World;
import net.minecraft.world.level.chunk.ChunkGenerator;

import org.bukkit.TreeType;

public class CraftWorld implements org.bukkit.World {
    public WorldServer getHandle() {
        return null;
    }

    public void setBiome(int x, int y, int z, Holder biome) {
    }

    public boolean generateTree(World world, ChunkGenerator generator, BlockPosition position, RandomSource random, TreeType type) {
        return false;
    }
}
