// Stand-in for the server API (Bukkit): block data that can hold water.
package org.bukkit.block.data;

public interface Waterlogged extends BlockData {
    default boolean isWaterlogged() {
        return false;
    }
}
