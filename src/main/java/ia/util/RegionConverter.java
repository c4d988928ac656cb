/*
 * Migrates legacy per-region NBT block files into CachedRegion storage, and moves old storage
 * folders into world folders. convertRegion marks the region as in progress in a shared
 * synchronized map and loads the target region on the calling thread. A pool thread then converts
 * three legacy folders in turn, clears the mark and hands the region to the callback. Each legacy
 * file is read through RegionBlockFile, and its per-block compounds are copied field by field into
 * the region. On success the file is deleted; on any failure it is moved into a 'corrupted'
 * folder.
 */
package ia.util;

import dev.lone.itemsadder.Main;

import ia.nms.nbt.NBTTypeId;
import ia.nms.nbt.NCompound;
import ia.nms.nbt.NItem;
import ia.nms.nbt.NTagList;

import java.io.File;
import java.io.IOException;
import java.nio.file.FileAlreadyExistsException;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

import org.apache.commons.io.FileUtils;
import org.bukkit.ChatColor;
import org.bukkit.World;

public class RegionConverter {

    /**
     * Placeholder value; only the keys of convertingRegions are ever checked.
     */
    private static final byte FLAG = 0;
    // ------- Converting custom blocks region files -------
    static Map convertingRegions = Collections.synchronizedMap(new HashMap()); // id -> (byte) 0

    public static boolean isConverting(CachedRegion region) {
        return convertingRegions.containsKey(region.hash);
    }

    /**
     * Chunk coordinates shift right by 5 to give region coordinates, e.g. chunk -33 becomes region
     * -2.
     */
    public static void convertChunk(final World world, int chunkX, int chunkZ, final ValueHolder valueHolder, final Consumer consumer) {
        convertRegion(world, chunkX >> 5, chunkZ >> 5, valueHolder, consumer);
    }

    public static void convertRegion(final World world, final int regionX, final int regionZ, final ValueHolder valueHolder, final Consumer consumer) {
        final int id = CachedRegion.hashFromRegionCoords(world, regionX, regionZ);
        // A second request for a region that is already converting returns at once, without
        // calling its consumer.
        if (convertingRegions.containsKey(id)) return;

        convertingRegions.put(id, FLAG);
        try {
            ChunkRegionCache cache = PluginInstance.getInstance().getChunkRegionCache();
            // The holder is filled before the pool task starts, so all three file conversions
            // write into this same region object and the consumer receives it.
            valueHolder.setValue(new CachedRegion(cache.getOrLoadRegion(world, regionX, regionZ), world));

            // The three folders are converted in this order on one task; values from later folders
            // are applied to the region after those from earlier ones.
            TaskScheduler.runOnPool(() -> {
                try {
                    convertRegionFile(world, regionX, regionZ, "region_custom_blocks", valueHolder);
                    convertRegionFile(world, regionX, regionZ, "region_custom_liquids", valueHolder);
                    convertRegionFile(world, regionX, regionZ, "region_various_blocks", valueHolder);
                } catch (Throwable t) {
                    Messages.logError("Failed converting old region files. Region '" + regionX + "." + regionZ + "', world '" + world + "'", t);
                } finally {
                    // Runs even when a conversion throws, so the region can be converted again and
                    // the consumer, if given, still receives the holder's region.
                    convertingRegions.remove(id);
                    if (consumer != null) consumer.accept((CachedRegion) valueHolder.value);
                }
            });
        } catch (Throwable t) {
            Messages.logError("Failed converting old region files. Region '" + regionX + "." + regionZ + "', world '" + world + "'", t);
        }
    }

    static void convertRegionFile(World world, int regionX, int regionZ, String fileName, ValueHolder valueHolder) {
        File folder = new File(world.getWorldFolder(), fileName);
        // A missing folder or region file means there is nothing of this kind to convert.
        if (!folder.exists()) return;

        File file = new File(folder, "r." + regionX + "." + regionZ + ".nbt");
        if (!file.exists()) return;

        Messages.logWarning("Do not stop the server! Converting region file: " + fileName + " | " + world.getName() + " | " + file.getName());

        ValueHolder nFileHolder = ValueHolder.empty();
        Stopwatch sw = new Stopwatch();

        try {
            // Opening the file parses every block key; a bad name or key sends the file to the
            // corrupted folder before anything is copied.
            nFileHolder.setValue(new RegionBlockFile(file, world));
        } catch (Throwable t) {
            moveCorruptedFile(fileName, world, file, t);
            return;
        }

        try {
            for (String chunkKey : ((RegionBlockFile) nFileHolder.value).rootKeys()) {
                NCompound chunkCompound = ((RegionBlockFile) nFileHolder.value).getCompound(chunkKey);
                for (String locationKey : (Set<String>) chunkCompound.getKeys()) {
                    NCompound locationCompound = chunkCompound.getCompound(locationKey);
                    String[] parts = locationKey.split("_");
                    IntVec3 location = new IntVec3(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
                    // Block coordinates shift right by 4 to give chunk coordinates, e.g. x = -17
                    // gives chunk -2.
                    IntVec3 chunkLoc = new IntVec3(location.x >> 4, 0, location.z >> 4);

                    NCompound plgCompound = locationCompound.getCompound("SavedCustomBlockData");
                    if (plgCompound != null) {
                        if (plgCompound.hasKey("NamespacedID")) {
                            ((CachedRegion) valueHolder.value).setCustomBlock(chunkLoc.x, chunkLoc.z, location.x, location.y, location.z, plgCompound.getString("NamespacedID"));
                        }
                        // Liquid ids use the same setter as block ids, and are applied after
                        // NamespacedID when both are present.
                        if (plgCompound.hasKey("LiquidNamespacedID")) {
                            ((CachedRegion) valueHolder.value).setCustomBlock(chunkLoc.x, chunkLoc.z, location.x, location.y, location.z, plgCompound.getString("LiquidNamespacedID"));
                        }
                        if (plgCompound.hasKey("OriginalBiome")) {
                            ((CachedRegion) valueHolder.value).setOriginalBiome(chunkLoc.x, chunkLoc.z, location.x, location.y, location.z, plgCompound.getString("OriginalBiome"));
                        }
                        if (plgCompound.hasKey("other_plugin_custom_block")) {
                            ((CachedRegion) valueHolder.value).setCustomData(chunkLoc.x, chunkLoc.z, location.x, location.y, location.z, plgCompound.getTag("other_plugin_custom_block"));
                        }
                        if (plgCompound.hasKey("CustomInventoryContents")) {
                            // Only the first compound of the stored list is turned into an item.
                            NTagList tagList = plgCompound.getList("CustomInventoryContents", NBTTypeId.Compound);
                            ((CachedRegion) valueHolder.value).setInventory(chunkLoc.x, chunkLoc.z, location.x, location.y, location.z, NItem.fromCompound(tagList.get(0)));
                        }
                    }

                    // Per-block extras (song, instrument, fire age) are each copied only if their
                    // key is present.
                    NCompound attributesCompound = locationCompound.getCompound("Attributes");
                    if (attributesCompound != null) {
                        if (attributesCompound.hasKey("Song")) {
                            ((CachedRegion) valueHolder.value).setSong(chunkLoc.x, chunkLoc.z, location.x, location.y, location.z, attributesCompound.getString("Song"));
                        }
                        if (attributesCompound.hasKey("intrument")) {
                            ((CachedRegion) valueHolder.value).setInstrument(chunkLoc.x, chunkLoc.z, location.x, location.y, location.z, attributesCompound.getInt("intrument"));
                        }
                        if (attributesCompound.hasKey("fire_age")) {
                            ((CachedRegion) valueHolder.value).setFireAge(chunkLoc.x, chunkLoc.z, location.x, location.y, location.z, attributesCompound.getInt("fire_age"));
                        }
                    }

                    NCompound plgCropCompound = locationCompound.getCompound("SavedCustomCropData");
                    if (plgCropCompound != null) {
                        if (plgCropCompound.hasKey("NamespacedID")) {
                            ((CachedRegion) valueHolder.value).setCropBlock(chunkLoc.x, chunkLoc.z, location.x, location.y, location.z, plgCropCompound.getString("NamespacedID"));
                        }
                    }
                }
            }

            // The file is deleted only after every entry has been copied. An exception partway
            // through leaves the entries already copied in the region and moves the file aside.
            if (file.exists()) FileUtils.forceDelete(file);
            Messages.logInfo(ChatColor.GREEN + "Converted old " + fileName + " of '" + world.getName() + "' in " + sw.lapFromStart() + "ms.. Now deleting - " + file.getName());
        } catch (Throwable t) {
            moveCorruptedFile(fileName, world, file, t);
        }
    }

    /**
     * Copies the file into a 'corrupted' folder beside it, then deletes the original. If either
     * step fails, the error is logged, and if the original still exists the user is asked to
     * delete it by hand.
     */
    private static void moveCorruptedFile(String fileName, World world, File file, Throwable t) {
        Messages.logError("Failed convering old " + fileName + " file. Moving it into 'corrupted' folder. '" + world.getName() + "' - " + file.getName(), t);
        try {
            File corruptedFolder = new File(file.getParent(), "corrupted");
            File newFile = new File(corruptedFolder, file.getName());
            Files.createDirectories(newFile.getParentFile().toPath());
            FileUtils.copyFile(file, newFile);
            FileUtils.forceDelete(file);
        } catch (Throwable tt) {
            Messages.logError("Error moving corrupted old " + fileName + " region file to '_corrupted_old' folder", tt);
        }
        if (file.exists()) {
            Messages.logError("Please stop the server and delete the old file: " + file.getAbsolutePath());
        }
    }

    // ------- Moving old storage region files to worlds folder -------

    public static void moveRegionFiles(String storageFolderName, String dataFolderName) {
        File storageFolder = new File(Main.getInstance().getDataFolder().getAbsolutePath(), "/storage/" + storageFolderName + "/");
        if (!storageFolder.exists()) return;

        File[] files = storageFolder.listFiles();
        // listFiles returns null on an I/O error or when the path is not a directory.
        if (files == null) return;

        for (File innerFolder : files) {
            if (!innerFolder.isDirectory()) continue;
            if (innerFolder.getName().equals("corrupted_data")) continue;
            File worldFolder = new File(Main.getInstance().getServer().getWorldContainer().getAbsolutePath(), innerFolder.getName() + "/" + dataFolderName);
            try {
                // createDirectories throws FileAlreadyExistsException when the path exists but is
                // not a directory. That catch must come before the IOException catch because it is
                // a subclass of IOException.
                Files.createDirectories(worldFolder.toPath());
                FileUtils.copyDirectory(innerFolder, worldFolder);
                FileUtils.copyDirectory(innerFolder, new File(innerFolder, "_OLD"));
                FileUtils.deleteDirectory(innerFolder);
                Messages.logInfo(ChatColor.GREEN + "Moved region files to world folder. " + innerFolder + " -> " + worldFolder);
            } catch (FileAlreadyExistsException e) {
                Messages.logError("Folder " + ChatColor.AQUA + innerFolder.toPath() + ChatColor.RED + " already exists. If you want to move old region files you have to do it manually.");
            } catch (IOException e) {
                Messages.logError("Failed to move region files to world folder. " + innerFolder + " -> " + worldFolder);
                e.printStackTrace();
            }
        }
    }

}
