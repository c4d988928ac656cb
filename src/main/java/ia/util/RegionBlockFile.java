/*
 * Wraps one legacy per-region NBT block file, whose root holds one compound per chunk keyed
 * "cx_cz" and, inside each, one entry per block keyed "x_y_z". The constructor reads the region
 * coordinates from the file name, then walks every chunk and block key once. Each block position
 * is packed into a long and kept in a synchronized set, so the packed lookups answer from memory
 * without reading the NBT tree. The string-key helpers and chunk accessors read the NBT tree
 * directly. The hash helpers combine world and region coordinates, so a chunk and this file give
 * the same value for the same region.
 */
package ia.util;

import ia.nms.nbt.NCompound;
import ia.nms.nbt.NFile;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.block.Block;

public class RegionBlockFile extends NFile {

    public final int regionX;
    public final int regionZ;
    long createdAt;
    String filePath;
    /**
     * -1 marks "not yet computed"; a hash that really equals -1 is simply recomputed on each call.
     */
    int cachedHash = -1;
    World world;
    /**
     * Holds positions packed by packCoords, filled by loadBlockKeys when the file is opened; the
     * private contains methods read only this set.
     */
    Set blockKeys = Collections.synchronizedSet(new HashSet());

    public String getFilePath() {
        return this.filePath;
    }

    /**
     * Takes chunk coordinates and shifts them right by 5, so chunks 40 and 63 both give region 1
     * and chunk -1 gives region -1; for the same world the result equals computeHash of that
     * region's file.
     */
    public static int regionHash(World world, int x, int z) {
        int result = 1;
        result = 31 * result + world.hashCode();
        result = 31 * result + (x >> 5);
        result = 31 * result + (z >> 5);
        return result;
    }

    /**
     * Same formula as regionHash, with the world and coordinates read from the chunk itself.
     */
    public static int chunkRegionHash(Chunk chunk) {
        int result = 1;
        result = 31 * result + chunk.getWorld().hashCode();
        result = 31 * result + (chunk.getX() >> 5);
        result = 31 * result + (chunk.getZ() >> 5);
        return result;
    }

    public int computeHash() {
        if (this.cachedHash != -1) return this.cachedHash;

        int result = 1;
        result = 31 * result + this.world.hashCode();
        result = 31 * result + this.regionX;
        result = 31 * result + this.regionZ;
        this.cachedHash = result;
        return this.cachedHash;
    }

    public RegionBlockFile(File file, World world) throws FileNotFoundException {
        super(file);
        filePath = file.getPath();
        createdAt = System.currentTimeMillis();
        this.world = world;

        String name = file.getName();
        // A name such as "r.-1.2.nbt" becomes "-1.2", then regionX -1 and regionZ 2; a name of any
        // other shape makes the split or the parse throw, failing construction.
        name = name.replace("r.", "").replace(".nbt", "");
        String[] splitted = name.split("\\.");
        this.regionX = Integer.parseInt(splitted[0]);
        this.regionZ = Integer.parseInt(splitted[1]);

        // Runs last, so the packed set reflects the block keys present when the file is opened.
        loadBlockKeys();
    }

    // caches the packed coordinates of every stored block
    private void loadBlockKeys() {
        for (String chunkKey : rootKeys()) {
            Set<String> keys = getChunkCompound(chunkKey).getKeys();
            for (String k : keys) {
                // Every block key must be three integers joined by '_', or construction fails
                // here.
                String[] splitted = k.split("_");
                int x = Integer.parseInt(splitted[0]);
                int y = Integer.parseInt(splitted[1]);
                int z = Integer.parseInt(splitted[2]);
                this.blockKeys.add(packCoords(x, y, z));
            }
        }
    }

    public Set<String> rootKeys() {
        return getKeys();
    }

    public NCompound getChunkCompound(String chunkKey) {
        return this.getCompound(chunkKey);
    }

    public static String chunkKey(Chunk c) {
        return String.valueOf(c.getX()).concat("_").concat(String.valueOf(c.getZ()));
    }

    public static String coordsKey(int x, int y, int z) {
        return String.valueOf(x).concat("_").concat(String.valueOf(y)).concat("_").concat(String.valueOf(z));
    }

    public static String blockKey(Block b) {
        return coordsKey(b.getX(), b.getY(), b.getZ());
    }

    public static String locationKey(Location l) {
        return coordsKey(l.getBlockX(), l.getBlockY(), l.getBlockZ());
    }

    public static Location locationFromKey(World world, String key) {
        String[] coords = key.split("_");
        int x = Integer.parseInt(coords[0]);
        int y = Integer.parseInt(coords[1]);
        int z = Integer.parseInt(coords[2]);
        return new Location(world, x, y, z);
    }

    public static int[] parseCoords(String locationKey) {
        String[] parts = locationKey.split("_");
        int x = Integer.parseInt(parts[0]);
        int y = Integer.parseInt(parts[1]);
        int z = Integer.parseInt(parts[2]);
        return new int[]{x, y, z};
    }

    // ================================================================
    // bit layout (64 bit):
    // [ 12 bit per y ] [ 26 bit per x ] [ 26 bit per z ]
    // zero string allocation
    // ================================================================
    public static long packCoords(int x, int y, int z) {
        // Masking keeps negative values inside their own field: x = -1 becomes 0x3FFFFFF instead
        // of spilling sign bits into Y. Positions stay distinct only within 26 bits for x and z
        // and 12 bits for y, so y 0 and y 4096 pack the same. For example, packCoords(1, 2, 3) =
        // (2 << 52) | (1 << 26) | 3.
        long packed = 0L;
        packed |= ((long) (y & 0xFFF)) << 52;         // 12 bit Y
        packed |= ((long) (x & 0x3FFFFFF)) << 26;     // 26 bit X
        packed |= (long) (z & 0x3FFFFFF);                 // 26 bit Z
        return packed;
    }

    public static long packBlock(Block b) {
        return packCoords(b.getX(), b.getY(), b.getZ());
    }

    public static long packLocation(Location l) {
        return packCoords(l.getBlockX(), l.getBlockY(), l.getBlockZ());
    }

    public boolean containsChunk(Chunk chunk) {
        return this.hasKey(chunkKey(chunk));
    }

    private boolean containsCoords(int x, int y, int z) {
        return this.blockKeys.contains(packCoords(x, y, z));
    }

    private boolean containsBlock(Block b) {
        return this.blockKeys.contains(packBlock(b));
    }

    private boolean containsLocation(Location l) {
        return this.blockKeys.contains(packLocation(l));
    }

    public boolean hasCustomBlock(int x, int y, int z) {
        return containsCoords(x, y, z);
    }

    public boolean hasCustomBlockAt(Block b) {
        return containsBlock(b);
    }

    public boolean hasCustomBlockAtLocation(Location l) {
        return containsLocation(l);
    }

    /**
     * With checkChunkFirst false, the answer comes from the in-memory packed set. With it true,
     * the chunk compound must exist in the file, and then the block's string key is looked up in
     * that compound, so the NBT tree is read instead of the cache.
     */
    public boolean isCustomBlock(Location location, boolean checkChunkFirst) {
        if (!checkChunkFirst) {
            return containsLocation(location);
        }
        if (!checkChunkFirst || this.hasKey(chunkKey(location.getChunk()))) {
            return getChunkData(location.getChunk(), false).hasKey(locationKey(location));
        }
        return false;

    }

    public boolean isCustomBlockAt(Block block, boolean checkChunkFirst) {
        if (!checkChunkFirst) {
            return containsBlock(block);
        }
        if (!checkChunkFirst || this.hasKey(chunkKey(block.getChunk()))) {
            return getChunkData(block.getChunk(), false).hasKey(blockKey(block));
        }
        return false;
    }

    public NCompound getChunkData(Chunk chunk) {
        return getChunkData(chunk, true);
    }

    public NCompound getChunkData(Chunk chunk, boolean create) {
        if (create) return this.getOrCreateCompound(chunkKey(chunk));
        else return this.getCompound(chunkKey(chunk));
    }

    public void removeChunk(Chunk chunk) {
        this.removeKey(chunkKey(chunk));
    }

    public World getWorld() {
        return world;
    }

    /**
     * True once more than 30 000 ms have passed since this object was constructed, however often
     * it has been used.
     */
    public boolean isExpired() {
        return System.currentTimeMillis() - this.createdAt > 30 * 1000;
    }

}
