// Stand-in for CraftBukkit 1.17.1 (compile only): a chunk of a world, over its server-side chunk.
package org.bukkit.craftbukkit.v1_17_R1;

import net.minecraft.world.level.chunk.Chunk;

public class CraftChunk implements org.bukkit.Chunk {
    public Chunk getHandle() {
        return null;
    }

    public CraftWorld getCraftWorld() {
        return null;
    }
}
