// Stand-in for net.minecraft 1.16.5 (compile only): a world's chunk source.
package net.minecraft.server.v1_16_R3;

public class ChunkProviderServer {
    public PlayerChunkMap playerChunkMap;

    public ChunkGenerator getChunkGenerator() {
        return null;
    }
}
