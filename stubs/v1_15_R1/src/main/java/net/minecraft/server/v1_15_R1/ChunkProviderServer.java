// Stand-in for net.minecraft 1.15.2 (compile only): a world's chunk source.
package net.minecraft.server.v1_15_R1;

public class ChunkProviderServer {
    public PlayerChunkMap playerChunkMap;

    public ChunkGenerator getChunkGenerator() {
        return null;
    }
}
