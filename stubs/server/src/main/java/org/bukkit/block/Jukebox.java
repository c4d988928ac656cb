// Stand-in for the server API (Bukkit): a jukebox's block state.
package org.bukkit.block;

import org.bukkit.inventory.ItemStack;

public interface Jukebox extends TileState {
    default boolean isPlaying() {
        return false;
    }

    default ItemStack getRecord() {
        return null;
    }
}
