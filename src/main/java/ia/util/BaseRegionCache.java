/*
 * Keeps loaded region data in memory, keyed by an integer hash, and finds each region's .pregion
 * file on disk. It also saves or evicts regions in bulk. Subclasses decide how getRegion and
 * getOrLoadRegion look up the map. They fill it through loadRegion (region coordinates) or
 * loadRegionAsync (chunk coordinates). Those two methods optionally run the region converter
 * first, then build a CachedRegion from the file, and move a file that fails to load into a
 * sibling _corrupted folder. The saving flag is written by the save routines so callers can check
 * isSaving while a save pass runs.
 */
package ia.util;

import dev.lone.itemsadder.Core.OtherPlugins.AdvancedSlimePaperWrapper;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

import org.apache.commons.io.FileUtils;
import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.plugin.Plugin;

public abstract class BaseRegionCache {
    final Plugin plugin;
    @Deprecated
    final String folderName; // region_custom_blocks/ (to be used with custom blocks) or region_custom_liquids/ (to be used with custom liquids)
    /**
     * Keys are each CachedRegion's own hash. A ConcurrentHashMap lets the save passes remove
     * entries through the iterator while other code puts or reads regions, without
     * ConcurrentModificationException.
     */
    protected final Map<Integer, CachedRegion> regions = new ConcurrentHashMap<>();
    /**
     * Marked volatile so a value written from the save task is seen by threads calling isSaving.
     */
    volatile boolean saving;

    public BaseRegionCache(Plugin plugin, String folderName) {
        this.plugin = plugin;
        this.folderName = folderName;

        // Runs on every construction, before any region is read. It moves files from regions_data
        // and regions_data_liquids into the folders that getRegionFile resolves.
        RegionConverter.moveRegionFiles("regions_data", "region_custom_blocks");
        RegionConverter.moveRegionFiles("regions_data_liquids", "region_custom_liquids");
    }

    public Map<Integer, CachedRegion> getRegions() {
        return regions;
    }

    public abstract CachedRegion getRegion(World w, int x, int z);

    public abstract CachedRegion getOrLoadRegion(World w, int x, int z);

    public CachedRegion getRegionOfChunk(Chunk chunk) {
        return getRegion(chunk.getWorld(), chunk.getX(), chunk.getZ());
    }

    public CachedRegion getRegionAt(Location loc) {
        return getRegionOfChunk(loc.getChunk());
    }

    public boolean isSaving() {
        return saving;
    }

    public boolean isChunkLoaded(Chunk chunk) {
        return isHashLoaded(CachedRegion.chunkHash(chunk));
    }

    /**
     * Only reports whether an entry exists; it never triggers a load.
     */
    public boolean isHashLoaded(int hash) {
        return regions.containsKey(hash);
    }

    /**
     * x and z are region coordinates. The result is delivered through holder, not returned; this
     * method itself leaves holder unset when loading throws, so a caller starting from an empty
     * holder sees null.
     */
    public void loadRegion(World w, int x, int z, ValueHolder<CachedRegion> holder) {
        File f = null;
        try {
            // First, we try to convert the region. If the file is present and has just been converted, then the converter returns a CachedRegion because we can avoid loading it
            if (Config.regionConversionEnabled) {
                RegionConverter.convertRegion(w, x, z, holder, null);
                if (holder.isPresent())
                    return;
            }

            // If we land here, we didn't convert the Region, or we don't need to convert it (we have already done it). We must then load it from the correct folder
            f = getRegionFile(w, x, z, folderName);
            holder.setValue(new CachedRegion(f, w));
        } catch (Throwable ex) {
            // f is non-null only once the file path was resolved. A failure inside the converter
            // or the path lookup therefore just logs an error, while a failure building
            // CachedRegion from the file is treated as corruption.
            if (f != null) {
                Messages.logError("Corrupted region data! Copying it into '_corrupted' folder. ", ex);

                try {
                    File corruptedFile = getRegionFile(w, x, z, folderName + "_corrupted");
                    Files.createDirectories(corruptedFile.getParentFile().toPath());

                    // The copy happens before the delete, so the data is preserved in the
                    // _corrupted folder before the original is removed.
                    FileUtils.copyFile(f, corruptedFile);
                    FileUtils.forceDelete(f);
                } catch (Exception e) {
                    Messages.logError("Error moving corrupted region to 'corrupted_data' folder", e);
                }

                // If forceDelete failed, the original is still in place, so the user is asked to
                // remove it by hand.
                if (f.exists())
                    Messages.logWarning("Please stop the server and delete the old file: " + f.getAbsolutePath());
            } else {
                Messages.logError("Error loading region file '" + x + ", " + z + "'", ex);
            }
        }
    }

    /**
     * Same flow as loadRegion, but x and z are chunk coordinates, mapped to a region by
     * getChunkRegionFile. The loaded region is also passed to thenAccept when one is given.
     * Everything runs on the calling thread, and this method's catch path never calls thenAccept.
     */
    public void loadRegionAsync(World w, int x, int z, ValueHolder<CachedRegion> holder, Consumer<CachedRegion> thenAccept) {
        File f = null;
        try {
            // First, we try to convert the chunk. If the file is present and has just been converted, then the converter returns a CachedRegion because we can avoid loading it
            if (Config.regionConversionEnabled) {
                RegionConverter.convertChunk(w, x, z, holder, thenAccept);
                if (holder.isPresent()) {
                    if (thenAccept != null)
                        thenAccept.accept(holder.value);
                    return;
                }
            } else if (thenAccept != null) {
                f = getChunkRegionFile(w, x, z);
                holder.setValue(new CachedRegion(f, w));
                thenAccept.accept(holder.value);
                return;
            }

            // If we land here, we didn't convert the chunk, or we don't need to convert it (we have already done it). We must then load it from the correct folder
            f = getChunkRegionFile(w, x, z);
            holder.setValue(new CachedRegion(f, w));
            if (thenAccept != null)
                thenAccept.accept(holder.value);
        } catch (Throwable ex) {
            if (f != null) {
                Messages.logError("Corrupted region data! Copying it into '_corrupted' folder. ", ex);

                try {
                    // Uses the same chunk-to-region mapping as f, so the copy gets the same
                    // r.X.Z.pregion name.
                    File corruptedFile = getRegionFileFromChunk(w, x, z, folderName + "_corrupted");
                    Files.createDirectories(corruptedFile.getParentFile().toPath());

                    FileUtils.copyFile(f, corruptedFile);
                    FileUtils.forceDelete(f);
                } catch (Exception e) {
                    Messages.logError("Error moving corrupted region to 'corrupted_data' folder", e);
                }

                if (f.exists())
                    Messages.logWarning("Please stop the server and delete the old file: " + f.getAbsolutePath());
            } else {
                Messages.logError("Error loading region file for chunk '" + x + ", " + z + "'", ex);
            }
        }
    }

    /**
     * Flushes and disposes every cached region of all worlds, then removes it from the map.
     * Removal comes last, so a region whose flush or dispose throws stays in the map. clearRegions
     * is only handed on to TaskScheduler.runAsyncIf.
     */
    public void saveAll(boolean clearRegions) {
        TaskScheduler.runAsyncIf(() -> {
            try {
                Stopwatch stopwatch = new Stopwatch();
                saving = true;
                int total = 0;
                Iterator<Map.Entry<Integer, CachedRegion>> iterator = regions.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<Integer, CachedRegion> entry = iterator.next();
                    try {
                        entry.getValue().flush();
                        entry.getValue().dispose();
                        iterator.remove();
                        total++;
                    } catch (Throwable e) {
                        e.printStackTrace();
                        saving = true;
                    }
                }

                if (Config.logRegionSaveTimes) {
                    long elapsedTime = stopwatch.lapFromStart();
                    // Only passes at or above the configured threshold are logged; with a
                    // threshold of 50, a 30 ms pass stays silent.
                    if (elapsedTime >= Config.regionSaveTimeThreshold)
                        Messages.logInfo(ChatColor.YELLOW + "Saved " + total + " regions of all worlds in " + elapsedTime + "ms");
                }

                saving = false;
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }, clearRegions);
    }

    /**
     * Saves only the regions of the given world. With removeFromCache they are also removed from
     * the map and disposed; otherwise they stay loaded. saving is set before scheduling, so
     * isSaving is already true when this returns, and it is cleared after the loop even if the
     * loop threw.
     */
    void saveWorld(World world, boolean saveAwaiting, boolean removeFromCache) {
        saving = true;

        TaskScheduler.runAsyncIf(() -> {
            try {
                Stopwatch stopwatch = new Stopwatch();
                int total = 0;
                Iterator<Map.Entry<Integer, CachedRegion>> iterator = regions.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<Integer, CachedRegion> entry = iterator.next();
                    CachedRegion cachedRegion = entry.getValue();

                    // Worlds are matched by name, not by World instance.
                    if (!cachedRegion.world.getName().equals(world.getName()))
                        continue;

                    try {
                        cachedRegion.save(removeFromCache);
                        if (removeFromCache) {
                            iterator.remove();
                            cachedRegion.dispose();
                        }
                        total++;
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }

                if (Config.logRegionSaveTimes) {
                    long elapsedTime = stopwatch.lapFromStart();
                    if (elapsedTime >= Config.regionSaveTimeThreshold)
                        Messages.logInfo(ChatColor.YELLOW + world.getName() + ": saved " + total + " regions in " + elapsedTime + "ms");
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
            saving = false;
        }, saveAwaiting);
    }

    /**
     * Slime worlds store data under <world container>/slime_worlds/itemsadder/<world
     * name>/<folder>. Other worlds store it under <world folder>/itemsadder/<folder>. The file
     * name is r.<regionX>.<regionZ>.pregion, for example r.-1.2.pregion.
     */
    static File getRegionFile(World w, int regionX, int regionZ, String folderName) {
        if (AdvancedSlimePaperWrapper.isSlimeWorld(w)) {
            File container = Bukkit.getServer().getWorldContainer();
            Path path = Paths.get(new File(container, "slime_worlds").getPath(), "itemsadder/" + w.getName(), folderName, "r." + regionX + "." + regionZ + ".pregion");
            return path.toFile();
        } else {
            Path path = Paths.get(w.getWorldFolder().getPath(), "itemsadder", folderName, "r." + regionX + "." + regionZ + ".pregion");
            return path.toFile();
        }
    }

    static File getRegionFileFromChunk(World w, int chunkX, int chunkZ, String folderName) {
        // A region spans 32x32 chunks. The arithmetic shift floors, so chunk 33 gives region 1 and
        // chunk -1 gives region -1, not 0.
        int regionX = chunkX >> 5;
        int regionZ = chunkZ >> 5;

        return getRegionFile(w, regionX, regionZ, folderName);
    }

    /**
     * Chunk-coordinate and region-coordinate lookups bound to this cache's folderName.
     */
    public File getChunkRegionFile(World w, int chunkX, int chunkZ) {
        return getRegionFileFromChunk(w, chunkX, chunkZ, folderName);
    }

    public File getRegionFileAt(World world, int regionX, int regionZ) {
        return getRegionFile(world, regionX, regionZ, folderName);
    }
}
