// Stand-in for the server API (Bukkit): a 16x16 column of blocks in a world.
package org.bukkit;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;

public interface Chunk {
    default int getX() {
        return 0;
    }

    default int getZ() {
        return 0;
    }

    default World getWorld() {
        return null;
    }

    default Block getBlock(int x, int y, int z) {
        return null;
    }

    default Entity[] getEntities() {
        return new Entity[0];
    }
}
