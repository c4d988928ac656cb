// Stand-in for CraftBukkit 1.19.4 (compile only): a chunk of a world.
package org.bukkit.craftbukkit.v1_19_R3;

import net.minecraft.world.level.chunk.Chunk;
import net.minecraft.world.level.chunk.ChunkStatus;

public class CraftChunk implements org.bukkit.Chunk {
    /**
     * This always gives null, unlike the server's chunk.
     */
    public Chunk getHandle(ChunkStatus status) {
        return null;
    }

    public CraftWorld getCraftWorld() {
        return null;
    }
}
