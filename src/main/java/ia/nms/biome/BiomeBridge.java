/*
 * Version-neutral contract for reading and changing biomes and for resending chunks to clients;
 * biome and chunk handles travel as Object so callers stay free of server internals. Biomes are
 * named by a namespace and id pair.
 */
package ia.nms.biome;

import java.util.List;

import org.bukkit.Chunk;
import org.bukkit.Color;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;

public interface BiomeBridge {
    @Deprecated
    void setBiomeColor(String biome_namespace, String biome_id, Color color);
    Object lookupBiome(String biome_namespace, String biome_id);
    Object getBiomeAt(Block block);

    /**
     * Defaults to null; an implementation must override it to return a real key.
     */
    default String getBiomeKey(Block block) {
        return null;
    }

    void setBiomeOfBlock(Block block, String biome_namespace, String biome_id);

    void setBiomesOfBlocks(List<Block> blocks, String biome_namespace, String biome_id);

    void setBiomesOfLocations(List<Location> locations, String biome_namespace, String biome_id);

    void setBiomeOfLocation(Location location, String biome_namespace, String biome_id);

    void setBiomeAndRefresh(Location location, String biome_namespace, String biome_id, boolean refresh);

    void resendChunkAt(Location blockLoc);

    void sendChunkUpdate(Chunk chunk, Location loc);

    void sendNativeChunkUpdate(Object nativeChunk, Location loc);

    void sendChunkToPlayer(Chunk chunk, Player player);

    default void sendChunkAtToPlayer(World world, int i, int j, Player player) {
        // Takes block coordinates and shifts them by 4 to get chunk coordinates, e.g. block x -1
        // gives chunk -1 and x 37 gives chunk 2.
        sendChunkToPlayer(world.getChunkAt(i >> 4, j >> 4), player);
    }
}
