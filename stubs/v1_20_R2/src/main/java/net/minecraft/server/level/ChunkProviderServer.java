// Stand-in for net.minecraft 1.20.2 (compile only): the chunk source of a world on the server.
package net.minecraft.server.level;

import net.minecraft.world.level.chunk.ChunkGenerator;

public class ChunkProviderServer {
    public PlayerChunkMap a;

    public ChunkGenerator g() {
        return null;
    }
}
