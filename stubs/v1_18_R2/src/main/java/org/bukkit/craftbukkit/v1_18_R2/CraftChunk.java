// Stand-in for CraftBukkit 1.18.2 (compile only): a chunk of a world, over its server-side chunk.
package org.bukkit.craftbukkit.v1_18_R2;

import net.minecraft.world.level.chunk.Chunk;

public class CraftChunk implements org.bukkit.Chunk {
    public Chunk getHandle() {
        return null;
    }

    public CraftWorld getCraftWorld() {
        return null;
    }
}
