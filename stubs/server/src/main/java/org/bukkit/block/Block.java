// Stand-in for the server API (Bukkit): a block in a world.
package org.bukkit.block;

import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.data.BlockData;
import org.bukkit.util.BoundingBox;

public interface Block {
    default World getWorld() {
        return null;
    }

    default Chunk getChunk() {
        return null;
    }

    default int getX() {
        return 0;
    }

    default int getY() {
        return 0;
    }

    default int getZ() {
        return 0;
    }

    default Location getLocation() {
        return null;
    }

    default Block getRelative(BlockFace face) {
        return null;
    }

    default Material getType() {
        return null;
    }

    default void setType(Material type) {
    }

    default void setType(Material type, boolean applyPhysics) {
    }

    default BlockData getBlockData() {
        return null;
    }

    default void setBlockData(BlockData data, boolean applyPhysics) {
    }

    default BlockState getState() {
        return null;
    }

    default Biome getBiome() {
        return null;
    }

    default byte getLightFromSky() {
        return 0;
    }

    default BoundingBox getBoundingBox() {
        return null;
    }
}
