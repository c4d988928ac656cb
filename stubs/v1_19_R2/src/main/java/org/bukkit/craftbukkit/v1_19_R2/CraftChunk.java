// Stand-in for CraftBukkit 1.19.3 (compile only): a chunk of a world.
package org.bukkit.craftbukkit.v1_19_R2;

import net.minecraft.world.level.chunk.Chunk;

public class CraftChunk implements org.bukkit.Chunk {
    public Chunk getHandle() {
        return null;
    }

    /**
     * Null here; CraftBukkit returns the chunk's world.
     */
    public CraftWorld getCraftWorld() {
        return null;
    }
}
