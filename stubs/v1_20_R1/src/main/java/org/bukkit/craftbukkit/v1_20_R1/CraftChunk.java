// Stand-in for CraftBukkit 1.20.1 (compile only): a chunk of a world.
package org.bukkit.craftbukkit.v1_20_R1;

import net.minecraft.world.level.chunk.Chunk;
import net.minecraft.world.level.chunk.ChunkStatus;

public class CraftChunk {
    /**
     * Gives null here; CraftBukkit returns the server chunk at that status.
     */
    public Chunk getHandle(ChunkStatus status) {
        return null;
    }
}
