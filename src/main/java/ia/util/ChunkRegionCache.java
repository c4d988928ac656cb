/*
 * Loads regions on demand when a chunk or block is looked up, and evicts them through a periodic
 * auto-save. The three lookup methods share one pattern: check the map by hash, load on a miss,
 * and store the result under the region's own hash. loadChunkRegion builds on getRegionAsync so a
 * chunk is precached before the region is passed on.
 */
package ia.util;

import java.util.Iterator;
import java.util.Map;
import java.util.function.Consumer;

import org.bukkit.Chunk;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitRunnable;

public class ChunkRegionCache extends BaseRegionCache {

    public ChunkRegionCache(Plugin plugin, String folderName) {
        super(plugin, folderName);

        // Runs every 1300 ticks after an initial 1300-tick delay, which is 65 s at 20 ticks per
        // second. Only a SAVED result from tickAutoSave removes a region from the map. A region
        // whose save throws is logged and kept.
        int saveIntervalTicks = 1300;
        TaskScheduler.runAsyncTimer((Consumer<BukkitRunnable>) task -> {
            Iterator<Map.Entry<Integer, CachedRegion>> iterator = regions.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<Integer, CachedRegion> entry = iterator.next();
                CachedRegion region = entry.getValue();
                try {
                    RegionState result = region.tickAutoSave();
                    switch (result) {
                        case SAVED:
                            iterator.remove();
                            break;
                    }
                } catch (Throwable ex) {
                    Messages.logError("Error saving region file: " + region.getFile(), ex);
                }
            }
        }, saveIntervalTicks, saveIntervalTicks);
    }

    @Override
    public CachedRegion getRegion(World w, int x, int z) {
        // x and z are chunk coordinates. On a miss, the region is loaded on this thread through
        // loadRegionAsync and the requested chunk is precached. If loading failed, the method
        // returns null and caches nothing.
        int hash = CachedRegion.hashFromChunkCoords(w, x, z);
        CachedRegion cachedRegion;
        if (!isHashLoaded(hash)) {
            ValueHolder<CachedRegion> holder = ValueHolder.empty();
            loadRegionAsync(w, x, z, holder, null);
            cachedRegion = holder.value;
            if (cachedRegion != null) {
                regions.put(cachedRegion.hash, cachedRegion);
                cachedRegion.precacheChunk(x, z, false);
            }
        } else
            cachedRegion = regions.get(hash);
        return cachedRegion;
    }

    /**
     * Unlike getRegion, this does not precache. thenAccept runs at once on a cache hit and through
     * loadRegionAsync on a miss; it is skipped when loading throws there.
     */
    public CachedRegion getRegionAsync(World w, int x, int z, Consumer<CachedRegion> thenAccept) {
        int hash = CachedRegion.hashFromChunkCoords(w, x, z);
        CachedRegion cachedRegion;
        if (!isHashLoaded(hash)) {
            ValueHolder<CachedRegion> holder = ValueHolder.empty();
            loadRegionAsync(w, x, z, holder, thenAccept);
            cachedRegion = holder.value;
            if (cachedRegion != null) {
                regions.put(cachedRegion.hash, cachedRegion);
            }
        } else {
            cachedRegion = regions.get(hash);
            if (thenAccept != null)
                thenAccept.accept(cachedRegion);
        }
        return cachedRegion;
    }

    @Override
    public CachedRegion getOrLoadRegion(World w, int x, int z) {
        // Here x and z are region coordinates, hashed with hashFromRegionCoords and loaded with
        // loadRegion rather than the chunk-based path.
        int hash = CachedRegion.hashFromRegionCoords(w, x, z);
        CachedRegion cachedRegion;
        if (!isHashLoaded(hash)) {
            ValueHolder<CachedRegion> holder = ValueHolder.empty();
            loadRegion(w, x, z, holder);
            cachedRegion = holder.value;
            if (cachedRegion != null) {
                regions.put(cachedRegion.hash, cachedRegion);
            }
        } else
            cachedRegion = regions.get(hash);
        return cachedRegion;
    }

    public void loadChunkRegion(Chunk chunk, Consumer<CachedRegion> thenAccept) {
        getRegionAsync(chunk.getWorld(), chunk.getX(), chunk.getZ(), (region)->{
            // Precache the chunk's data before handing the region on
            region.precacheChunk(chunk.getX(), chunk.getZ(), false);
            thenAccept.accept(region);
        });
    }

    public CachedRegion getRegionOfBlock(Block block) {
        // Shifting block coordinates right by 4 gives the chunk: block x = 17 lands in chunk 1,
        // and x = -1 lands in chunk -1.
        return getRegion(block.getWorld(), block.getX() >> 4, block.getZ() >> 4);
    }
}
