// Stand-in for CraftBukkit 1.17.1 (compile only): a world, over its server-side world.
package org.bukkit.craftbukkit.v1_17_R1;

import java.util.Random;

import net.minecraft.core.BlockPosition;
import net.minecraft.server.level.WorldServer;
import net.minecraft.world.level.GeneratorAccess;
import net.minecraft.world.level.chunk.ChunkGenerator;

import org.bukkit.TreeType;
import org.bukkit.World;

public class CraftWorld implements World {
    public WorldServer getHandle() {
        return null;
    }

    public boolean generateTree(GeneratorAccess access, ChunkGenerator generator, BlockPosition position, Random random, TreeType type) {
        return false;
    }
}
