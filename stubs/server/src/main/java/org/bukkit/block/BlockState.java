// Stand-in for the server API (Bukkit): a snapshot of a block's state.
package org.bukkit.block;

import org.bukkit.Material;

public interface BlockState {
    default Block getBlock() {
        return null;
    }

    default Material getType() {
        return null;
    }

    default boolean update(boolean force, boolean applyPhysics) {
        return false;
    }
}
