package ia.util;

import dev.lone.LoneLibs.nbt.nbtapi.NBTContainer;
import dev.lone.LoneLibs.nbt.nbtapi.NBTItem;

import java.io.File;
import java.io.IOException;
import java.util.Locale;
import java.util.Map;
import java.util.function.BiConsumer;

import org.bukkit.Chunk;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.inventory.ItemStack;

/**
 * The custom block data of one region (32x32 chunks) of a world, kept in its file r.X.Z.pregion:
 * per chunk, the blocks that hold a custom block or liquid (by palette number) and their extra
 * attributes (note block instrument, original biome, fire age, crop seed, jukebox disc ...).
 */
public class CachedRegion {
    /** the key of this region in the region caches: world and region coordinates */
    public final int hash;
    /**
     * Only the hash depends on the world; the copy constructor shares file and storage with
     * another instance for a second world.
     */
    public final World world;
    final int regionX;
    final int regionZ;
    private final File file;
    private final CompressedDataFile storage;
    /**
     * Set by every change and cleared just before a save, then set again if the save fails so the
     * next save retries.
     */
    private volatile boolean dirty;

    public CachedRegion(File file, World world) throws IOException {
        // For example, "r.3.-2.pregion" becomes "3.-2", then ["3", "-2"]. A name of any other
        // shape throws here.
        String[] coords = file.getName().replace("r.", "").replace(".pregion", "").split("\\.");
        this.file = file;
        this.world = world;
        this.regionX = Integer.parseInt(coords[0]);
        this.regionZ = Integer.parseInt(coords[1]);
        // Includes the world name, so the same region coordinates in two worlds give different
        // keys.
        this.hash = hashFromRegionCoords(world, regionX, regionZ);
        this.storage = new CompressedDataFile(file);
    }

    /** The same region data (same file and loaded chunks) as seen from this world. */
    public CachedRegion(CachedRegion region, World world) {
        this.file = region.file;
        this.world = world;
        this.regionX = region.regionX;
        this.regionZ = region.regionZ;
        this.hash = hashFromRegionCoords(world, regionX, regionZ);
        this.storage = region.storage;
        this.dirty = region.dirty;
    }

    /**
     * For a world name hash h and region (1, 2): (31 + h) * 31 + 1, then * 31 + 2, which is 29824
     * + 961h. Int overflow wraps.
     */
    public static int hashFromRegionCoords(World world, int regionX, int regionZ) {
        int result = 31 + world.getName().hashCode();
        result = 31 * result + regionX;
        return 31 * result + regionZ;
    }

    public static int hashFromChunkCoords(World world, int chunkX, int chunkZ) {
        // The arithmetic shift floors: chunk 31 is in region 0, chunk 32 in region 1, and chunk -1
        // in region -1.
        return hashFromRegionCoords(world, chunkX >> 5, chunkZ >> 5);
    }

    public static int chunkHash(Chunk chunk) {
        return hashFromChunkCoords(chunk.getWorld(), chunk.getX(), chunk.getZ());
    }

    public File getFile() {
        return file;
    }

    // ---- custom blocks and liquids

    /** The namespaced id of the custom block or liquid at the block, or null. */
    public String getBlockId(Block block) {
        Block2 data = blockData(block);
        if (data == null || !data.hasBlockId()) {
            return null;
        }
        // Null also when the number is not in the chunk's blocks palette.
        return nameOf(chunk(block).getBlocksPalette(), data.getBlockId());
    }

    /** Whether a custom block (not a liquid) is at the block. */
    public boolean isCustomBlock(Block block) {
        Block2 data = blockData(block);
        return data != null && data.hasBlockId() && !isLiquid(data);
    }

    /** Whether a custom block or a custom liquid is at the block. */
    public boolean containsBlock(Block block) {
        Block2 data = blockData(block);
        return data != null && data.hasBlockId();
    }

    /** The namespaced id of the custom liquid at the block, or null. */
    public String getLiquid(Block block) {
        Block2 data = blockData(block);
        // A liquid is a block id whose attributes carry the liquid flag.
        return data != null && data.hasBlockId() && isLiquid(data) ? getBlockId(block) : null;
    }

    /** Stores a custom block (or liquid, if the id is one of a loaded liquid) at the coordinates. */
    public synchronized void setCustomBlock(int chunkX, int chunkZ, int x, int y, int z, String namespacedId) {
        Chunk2 chunk = chunk(chunkX, chunkZ);
        Block2 data = orCreate(chunk, x, y, z);
        // A name already in the palette keeps its number; a new one gets the next free number.
        data.setBlockId(idOf(blocksPalette(chunk), namespacedId));
        PluginInstance registry = PluginInstance.getInstance();
        // Without a plugin instance, every id is stored as a block. Storing a block over a liquid
        // clears the liquid flag.
        if (registry != null && registry.liquids.containsKey(namespacedId)) {
            attributes(data).setLiquid(true);
        } else if (data.hasAdditionalProperties()) {
            data.getAdditionalProperties().clearLiquid();
        }
        dirty = true;
    }

    public void removeBlock(Block block, boolean clearAttributes) {
        removeBlock(block, clearAttributes, false);
    }

    /**
     * Removes the custom block or liquid at the block.
     *
     * @param clearAttributes also forget what else is stored for the block (instrument, biome ...)
     * @param saveNow         write the region file at once
     */
    public void removeBlock(Block block, boolean clearAttributes, boolean saveNow) {
        // Only the change is made under the lock; flush takes the lock itself.
        synchronized (this) {
            Chunk2 chunk = chunk(block);
            String key = blockKey(block.getX(), block.getY(), block.getZ());
            Block2 data = chunk.getBlock(key);
            if (data != null) {
                // Drops the whole entry, including instrument, biome, seed and inventory.
                if (clearAttributes) {
                    chunk.removeBlock(key);
                } else {
                    // Keeps the other attributes. The entry is dropped only if nothing is left in
                    // it.
                    data.clearBlockId();
                    if (data.hasAdditionalProperties()) {
                        data.getAdditionalProperties().clearLiquid();
                    }
                    removeIfEmpty(chunk, key, data);
                }
                dirty = true;
            }
        }
        if (saveNow) {
            flush();
        }
    }

    /** Forgets everything stored for the block. */
    public synchronized void clearBlock(Block block) {
        // Marks the region dirty only when an entry was actually removed.
        if (chunk(block).removeBlock(blockKey(block.getX(), block.getY(), block.getZ())) != null) {
            dirty = true;
        }
    }

    /** Calls the action with each block of the chunk that holds a custom block (not a liquid), and its id. */
    void forEachCustomBlock(Chunk chunk, BiConsumer<Block, String> action) {
        // Loads, or creates empty, the data of the chunk, so a chunk with nothing stored just
        // yields no calls.
        Chunk2 data = chunk(chunk.getX(), chunk.getZ());
        for (Map.Entry<String, Block2> entry : data.getBlocks().entrySet()) {
            Block2 block = entry.getValue();
            if (!block.hasBlockId() || isLiquid(block)) {
                continue;
            }
            // Keys are "x_y_z" in world block coordinates as built by blockKey. A minus sign never
            // clashes with the separator: "-5_64_12".
            String[] coords = entry.getKey().split("_");
            action.accept(world.getBlockAt(Integer.parseInt(coords[0]), Integer.parseInt(coords[1]), Integer.parseInt(coords[2])),
                    nameOf(data.getBlocksPalette(), block.getBlockId()));
        }
    }

    // ---- attributes

    public synchronized void setOriginalBiome(int chunkX, int chunkZ, int x, int y, int z, String biome) {
        Chunk2 chunk = chunk(chunkX, chunkZ);
        // The biome palette is created on first use; absent until then.
        MobSpawnData palette = chunk.getBiomesPalette();
        if (palette == null) {
            palette = new MobSpawnData();
            chunk.setBiomesPalette(palette);
        }
        attributes(orCreate(chunk, x, y, z)).setRealBiomeId(idOf(palette, biome));
        dirty = true;
    }

    /** Marks the block as another plug-in's custom block (its old NBT data is not kept). */
    public synchronized void setCustomData(int chunkX, int chunkZ, int x, int y, int z, Object data) {
        attributes(orCreate(chunk(chunkX, chunkZ), x, y, z)).setOtherPluginCustomBlock(true);
        dirty = true;
    }

    public synchronized void setInventory(int chunkX, int chunkZ, int x, int y, int z, ItemStack item) {
        // A null item leaves any stored inventory unchanged.
        if (item == null) {
            return;
        }
        // Replaces any earlier inventory with one holding just this item.
        Inventory inventory = new Inventory();
        inventory.items.add(serialize(item));
        attributes(orCreate(chunk(chunkX, chunkZ), x, y, z)).setInventory(inventory);
        dirty = true;
    }

    public synchronized void setSong(int chunkX, int chunkZ, int x, int y, int z, String song) {
        attributes(orCreate(chunk(chunkX, chunkZ), x, y, z)).setSong(song);
        dirty = true;
    }

    public synchronized void setInstrument(int chunkX, int chunkZ, int x, int y, int z, int instrument) {
        attributes(orCreate(chunk(chunkX, chunkZ), x, y, z)).setInstrument(instrument);
        dirty = true;
    }

    public synchronized void setFireAge(int chunkX, int chunkZ, int x, int y, int z, int age) {
        attributes(orCreate(chunk(chunkX, chunkZ), x, y, z)).setFireAge(age);
        dirty = true;
    }

    /** Stores the namespaced id of the seed a custom crop at the coordinates was planted from. */
    public synchronized void setCropBlock(int chunkX, int chunkZ, int x, int y, int z, String seed) {
        Chunk2 chunk = chunk(chunkX, chunkZ);
        MobSpawnData palette = chunk.getCropsSeedsPalette();
        if (palette == null) {
            palette = new MobSpawnData();
            chunk.setCropsSeedsPalette(palette);
        }
        attributes(orCreate(chunk, x, y, z)).setCropSeedId(idOf(palette, seed));
        dirty = true;
    }

    /** Stores the note block's own instrument (the one it had before it was tuned to play custom blocks). */
    public void setInstrument(Block block, byte instrument) {
        // The chunk of a block is its coordinate >> 4: x = -1 is in chunk -1, x = 16 in chunk 1.
        setInstrument(block.getX() >> 4, block.getZ() >> 4, block.getX(), block.getY(), block.getZ(), instrument);
    }

    public boolean hasInstrument(Block block) {
        AdditionalAttributes attributes = attributesOf(block);
        return attributes != null && attributes.hasInstrument();
    }

    public byte getInstrument(Block block, byte def) {
        AdditionalAttributes attributes = attributesOf(block);
        // The stored int is cut to a byte.
        return attributes != null && attributes.hasInstrument() ? (byte) attributes.getInstrument() : def;
    }

    /** Whether a fire age or a crop seed is stored for the block. */
    public boolean hasAgeData(Block block) {
        AdditionalAttributes attributes = attributesOf(block);
        return attributes != null && (attributes.hasFireAge() || attributes.hasCropSeedId());
    }

    public Integer getFireAge(Block block) {
        AdditionalAttributes attributes = attributesOf(block);
        return attributes != null && attributes.hasFireAge() ? attributes.getFireAge() : null;
    }

    public String getCropSeed(Block block) {
        AdditionalAttributes attributes = attributesOf(block);
        if (attributes == null || !attributes.hasCropSeedId()) {
            return null;
        }
        return nameOf(chunk(block).getCropsSeedsPalette(), attributes.getCropSeedId());
    }

    /** Whether the block belongs to another plug-in (a note block it tuned): the note block handling leaves it alone. */
    public boolean isLocked(Block block) {
        AdditionalAttributes attributes = attributesOf(block);
        return attributes != null && attributes.isOtherPluginCustomBlock();
    }

    /**
     * Unlike setCustomData, this works with block coordinates and can also remove the flag.
     */
    public void markTracked(Block block, boolean tracked) {
        synchronized (this) {
            Chunk2 chunk = chunk(block);
            String key = blockKey(block.getX(), block.getY(), block.getZ());
            if (tracked) {
                attributes(orCreate(chunk, block.getX(), block.getY(), block.getZ())).setOtherPluginCustomBlock(true);
            } else {
                Block2 data = chunk.getBlock(key);
                // Nothing stored means nothing to clear; the region is not marked dirty.
                if (data == null || !data.hasAdditionalProperties()) {
                    return;
                }
                data.getAdditionalProperties().clearOtherPluginCustomBlock();
                // Once neither an id nor another attribute remains, the entry goes.
                removeIfEmpty(chunk, key, data);
            }
            dirty = true;
        }
    }

    // ---- jukebox discs: the disc item is the block's inventory, its sound the song

    public void setDiscItem(Block block, ItemStack item) {
        setInventory(block.getX() >> 4, block.getZ() >> 4, block.getX(), block.getY(), block.getZ(), item);
    }

    public void setDiscSound(Block block, String sound) {
        setSong(block.getX() >> 4, block.getZ() >> 4, block.getX(), block.getY(), block.getZ(), sound);
    }

    /** The sound of the custom disc playing in the jukebox, or null. */
    public String getDiscName(Block block) {
        AdditionalAttributes attributes = attributesOf(block);
        return attributes != null && attributes.hasSong() ? attributes.getSong() : null;
    }

    /** Takes the disc item out of the jukebox's data; null if there is none. */
    public synchronized ItemStack takeDiscItem(Block block) {
        AdditionalAttributes attributes = attributesOf(block);
        // Only the first stored item is returned, and the whole inventory is then cleared.
        if (attributes == null || !attributes.hasInventory() || attributes.getInventory().items.isEmpty()) {
            return null;
        }
        ItemStack item = deserialize(attributes.getInventory().items.get(0));
        attributes.clearInventory();
        dirty = true;
        return item;
    }

    public synchronized void clearDisc(Block block) {
        Chunk2 chunk = chunk(block);
        String key = blockKey(block.getX(), block.getY(), block.getZ());
        Block2 data = chunk.getBlock(key);
        if (data == null || !data.hasAdditionalProperties()) {
            return;
        }
        // Both the sound and the disc item go; the entry is dropped if nothing else is stored.
        data.getAdditionalProperties().clearSong().clearInventory();
        removeIfEmpty(chunk, key, data);
        dirty = true;
    }

    // ---- loading and saving

    /** Loads the chunk's data, so looking blocks up won't read the file; with reload, reads it again even if loaded. */
    public void precacheChunk(int chunkX, int chunkZ, boolean reload) {
        if (reload) {
            // Dropping the cached entry makes the chunk() call below read it from the file again.
            storage.removeEntry(chunkKey(chunkX, chunkZ));
        }
        chunk(chunkX, chunkZ);
    }

    /** Writes pending changes; once none of the region's loaded chunks is loaded in the world any more, also closes it. */
    public synchronized RegionState tickAutoSave() throws IOException {
        // A save failure restores dirty and passes the exception on.
        if (dirty) {
            dirty = false;
            try {
                storage.save(false, false);
            } catch (IOException e) {
                dirty = true;
                throw e;
            }
        }
        // Cache keys are "chunkX_chunkZ". One chunk still loaded in the world keeps the region
        // open.
        for (Object key : storage.getCache().keySet()) {
            String[] coords = ((String) key).split("_");
            if (world.isChunkLoaded(Integer.parseInt(coords[0]), Integer.parseInt(coords[1]))) {
                return RegionState.KEPT;
            }
        }
        // Reached also when no chunk is cached at all.
        dispose();
        return RegionState.SAVED;
    }

    /** Writes pending changes to the file. */
    public synchronized void flush() {
        // Unlike tickAutoSave, errors are logged, not thrown; dirty is restored so a later flush
        // retries.
        if (!dirty) {
            return;
        }
        dirty = false;
        try {
            storage.save(false, false);
        } catch (IOException e) {
            dirty = true;
            Messages.logError("Error saving region file " + file, e);
        }
    }

    /** Writes the region file; with removeFromCache, also closes it and forgets the loaded chunks. */
    public synchronized void save(boolean removeFromCache) throws IOException {
        // Writes even when nothing changed.
        dirty = false;
        storage.save(removeFromCache, removeFromCache);
    }

    /** Closes the file and forgets the loaded chunks (unsaved changes are lost: flush first). */
    public synchronized void dispose() {
        storage.closeSafely();
        storage.getCache().clear();
    }

    // ---- internals

    private static String chunkKey(int chunkX, int chunkZ) {
        // For example, chunk (3, -2) has the key "3_-2".
        return chunkX + "_" + chunkZ;
    }

    private static String blockKey(int x, int y, int z) {
        return x + "_" + y + "_" + z;
    }

    private Chunk2 chunk(Block block) {
        return chunk(block.getX() >> 4, block.getZ() >> 4);
    }

    /** The chunk's data: cached, else read from the file, else a new empty one (only chunks with blocks are written). */
    private Chunk2 chunk(int chunkX, int chunkZ) {
        String key = chunkKey(chunkX, chunkZ);
        // Looks the chunk up without a lock first. The lock is taken only to load it, and the
        // second lookup inside stops two threads from both loading it.
        Chunk2 chunk = (Chunk2) storage.getEntry(key);
        if (chunk != null) {
            return chunk;
        }
        // Locks the storage rather than this, because the storage is shared with copies of this
        // region for other worlds.
        synchronized (storage) {
            chunk = (Chunk2) storage.getEntry(key);
            if (chunk == null) {
                try {
                    chunk = (Chunk2) storage.loadEntry(key);
                } catch (IOException e) {
                    // A chunk that can't be read is replaced by an empty one below, which then
                    // stays cached.
                    Messages.logError("Error reading chunk " + key + " of region file " + file, e);
                }
                if (chunk == null) {
                    chunk = Chunk2.createDefault();
                    // Cached so later changes go into this object and get saved.
                    storage.getCache().put(key, chunk);
                }
            }
            return chunk;
        }
    }

    private Block2 blockData(Block block) {
        return chunk(block).getBlock(blockKey(block.getX(), block.getY(), block.getZ()));
    }

    private AdditionalAttributes attributesOf(Block block) {
        Block2 data = blockData(block);
        return data == null ? null : data.getAdditionalProperties();
    }

    private static Block2 orCreate(Chunk2 chunk, int x, int y, int z) {
        String key = blockKey(x, y, z);
        Block2 data = chunk.getBlock(key);
        if (data == null) {
            data = Block2.createDefault();
            chunk.putBlock(key, data);
        }
        return data;
    }

    private static AdditionalAttributes attributes(Block2 data) {
        AdditionalAttributes attributes = data.getAdditionalProperties();
        if (attributes == null) {
            attributes = AdditionalAttributes.createDefault();
            data.setAdditionalProperties(attributes);
        }
        return attributes;
    }

    private static boolean isLiquid(Block2 data) {
        return data.hasAdditionalProperties() && data.getAdditionalProperties().isLiquid();
    }

    private static void removeIfEmpty(Chunk2 chunk, String key, Block2 data) {
        AdditionalAttributes attributes = data.getAdditionalProperties();
        // presentFlags 0 means no attribute is set.
        if (!data.hasBlockId() && (attributes == null || attributes.presentFlags == 0)) {
            chunk.removeBlock(key);
        }
    }

    private static MobSpawnData blocksPalette(Chunk2 chunk) {
        MobSpawnData palette = chunk.getBlocksPalette();
        if (palette == null) {
            palette = new MobSpawnData();
            chunk.setBlocksPalette(palette);
        }
        return palette;
    }

    /** The number of the name in the palette; a new name gets the next free number (0 is "none"). */
    private static int idOf(MobSpawnData palette, String name) {
        // Numbers start at 1, so 0 never names anything.
        Integer id = palette.getEntries().get(name);
        if (id != null) {
            return id;
        }
        // One more than the highest number in use, so gaps are not refilled. With {a=1, c=3}, a
        // new name gets 4.
        int next = 1;
        for (int used : palette.getEntries().values()) {
            next = Math.max(next, used + 1);
        }
        palette.getEntries().put(name, next);
        return next;
    }

    /**
     * A linear scan; null when the palette is missing or the number is not in it.
     */
    private static String nameOf(MobSpawnData palette, int id) {
        if (palette == null) {
            return null;
        }
        for (Map.Entry<String, Integer> entry : palette.getEntries().entrySet()) {
            if (entry.getValue() == id) {
                return entry.getKey();
            }
        }
        return null;
    }

    /** The stack as an item compound in NBT text ({id, Count, tag}). */
    private static String serialize(ItemStack item) {
        NBTContainer compound = new NBTContainer("{}");
        // Built from the material name, for example DIAMOND_SWORD gives "minecraft:diamond_sword".
        compound.setString("id", "minecraft:" + item.getType().name().toLowerCase(Locale.ROOT));
        // Cast to a byte; amounts up to 127 keep their value.
        compound.setByte("Count", (byte) item.getAmount());
        NBTItem nbt = new NBTItem(item);
        if (nbt.hasNBTData()) {
            // The item's own NBT is nested under "tag".
            compound.getOrCreateCompound("tag").mergeCompound(nbt);
        }
        return compound.toString();
    }

    private static ItemStack deserialize(String nbt) {
        try {
            return NBTItem.convertNBTtoItem(new NBTContainer(nbt));
        } catch (Exception e) {
            Messages.logError("Can't read stored item " + nbt, e);
            return null;
        }
    }
}
