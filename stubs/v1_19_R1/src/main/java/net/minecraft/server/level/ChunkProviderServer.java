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
    private final java.util.Set<Long> populated = ConcurrentHashMap.newKeySet();
    /** set while this thread runs populators */
    private final ThreadLocal<Boolean> populating = new ThreadLocal<>();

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

    /**
     * The chunk, generated if new; the first time it is asked for, the world's populators run on it. What they set
     * in the chunks around loads those without populating them (they are populated when asked for themselves).
     */
    public Chunk getChunk(int x, int z) {
        long key = ((long) x << 32) | (z & 0xFFFFFFFFL);
        Chunk chunk = chunks.get(key);
        if (chunk == null) {
            synchronized (this) {
                if (layers == null) {
                    layers = generator.layers();
                }
                chunk = chunks.computeIfAbsent(key, k -> new Chunk(level, x, z, layers, server.plainsBiome()));
            }
        }
        if (populating.get() == null && populated.add(key)) {
            populating.set(Boolean.TRUE);
            try {
                java.util.Random random = new java.util.Random(level.getWorld().getName().hashCode() ^ (x * 341873128712L + z * 132897987541L));
                for (org.bukkit.generator.BlockPopulator populator : level.getWorld().getPopulators()) {
                    populator.populate(level.getWorld(), random, chunk.getBukkitChunk());
                }
            } finally {
                populating.remove();
            }
        }
        return chunk;
    }

    /** Takes the chunk out of the loaded ones (as it is, to be loaded back); null if it isn't loaded. */
    public Chunk unload(int x, int z) {
        return chunks.remove(((long) x << 32) | (z & 0xFFFFFFFFL));
    }

    /** Puts an unloaded chunk back among the loaded ones. */
    public void load(Chunk chunk) {
        chunks.put(((long) chunk.getX() << 32) | (chunk.getZ() & 0xFFFFFFFFL), chunk);
    }

    public boolean isLoaded(int x, int z) {
        return chunks.containsKey(((long) x << 32) | (z & 0xFFFFFFFFL));
    }

    public List<Chunk> getLoadedChunks() {
        return new ArrayList<>(chunks.values());
    }
}
