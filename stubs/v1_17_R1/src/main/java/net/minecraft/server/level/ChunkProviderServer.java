// Stand-in for net.minecraft 1.17.1 (compile only): a world's chunk source.
package net.minecraft.server.level;

import net.minecraft.world.level.chunk.ChunkGenerator;

public class ChunkProviderServer {
    public PlayerChunkMap a;

    public ChunkGenerator getChunkGenerator() {
        return null;
    }
}
