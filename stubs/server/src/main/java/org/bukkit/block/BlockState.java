// Stand-in for the server API (Bukkit): a snapshot of a block's state.
package org.bukkit.block;

import org.bukkit.Material;
import org.bukkit.block.data.BlockData;

public interface BlockState {
    default Block getBlock() {
        return null;
    }

    default BlockData getBlockData() {
        return null;
    }

    default Material getType() {
        return null;
    }

    default boolean update(boolean force, boolean applyPhysics) {
        return false;
    }
}
