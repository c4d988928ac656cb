// Stand-in for the server API (Bukkit): an item frame entity.
package org.bukkit.entity;

import org.bukkit.Rotation;
import org.bukkit.block.BlockFace;
import org.bukkit.inventory.ItemStack;

public interface ItemFrame extends Entity {
    default ItemStack getItem() {
        return null;
    }

    default Rotation getRotation() {
        return null;
    }

    default void setRotation(Rotation rotation) {
    }

    default void setItem(ItemStack item) {
    }

    default void setVisible(boolean visible) {
    }

    default boolean setFacingDirection(BlockFace face, boolean force) {
        return false;
    }
}
