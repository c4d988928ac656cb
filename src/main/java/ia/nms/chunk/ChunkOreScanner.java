/*
 * Contract for finding ores in a chunk or around a location, and for checking anti-xray per world.
 */
package ia.nms.chunk;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.World;

public interface ChunkOreScanner {
    boolean isAntiXrayEnabled(World bukkitWorld);

    /**
     * The default ignores both bounds and returns a new empty list.
     */
    default List findOreBlocksInRange(Chunk bukkitChunk, int min, int max) {
        return new ArrayList<>();
    }

    List findOreBlocks(Chunk bukkitChunk);


    List findOreLocations(Chunk bukkitChunk);


    List findOresAround(Location bukkitLocation);
}
