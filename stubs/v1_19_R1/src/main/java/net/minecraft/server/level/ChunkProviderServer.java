// Stand-in for net.minecraft 1.19.2 (ServerChunkCache): the loaded chunks of a world, made by its generator
// when first asked for.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.block.state.IBlockData;
import net.minecraft.world.level.chunk.Chunk;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.lighting.LightEngine;

public class ChunkProviderServer {
    /** The chunk map, which sends entity packets to the players who see the entity. */
    public final PlayerChunkMap a;

    private final WorldServer level;
    private final MinecraftServer server;
    private final ChunkGenerator generator = new ChunkGenerator();
    private final Map<Long, Chunk> chunks = new ConcurrentHashMap<>();
    private IBlockData[] layers;

    public ChunkProviderServer(WorldServer level, MinecraftServer server) {
        this.level = level;
        this.server = server;
        this.a = new PlayerChunkMap(level);
    }

    /** The generator. */
    public ChunkGenerator g() {
        return generator;
    }

    /** The light engine. */
    public LightEngine o() {
        return level.l_();
    }

    public Chunk getChunk(int x, int z) {
        return chunks.computeIfAbsent(((long) x << 32) | (z & 0xFFFFFFFFL), k -> {
            synchronized (this) {
                if (layers == null) {
                    layers = generator.layers();
                }
            }
            return new Chunk(level, x, z, layers, server.plainsBiome());
        });
    }

    public boolean isLoaded(int x, int z) {
        return chunks.containsKey(((long) x << 32) | (z & 0xFFFFFFFFL));
    }

    public List<Chunk> getLoadedChunks() {
        return new ArrayList<>(chunks.values());
    }
}
