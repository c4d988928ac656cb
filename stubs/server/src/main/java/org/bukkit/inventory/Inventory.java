// Stand-in for the server API (Bukkit): a set of item slots.
package org.bukkit.inventory;

import java.util.HashMap;

import org.bukkit.event.inventory.InventoryType;

public interface Inventory {
    default int getSize() {
        return 0;
    }

    default InventoryType getType() {
        return null;
    }

    default InventoryHolder getHolder() {
        return null;
    }

    default ItemStack getItem(int index) {
        return null;
    }

    default void setItem(int index, ItemStack item) {
    }

    default HashMap<Integer, ItemStack> addItem(ItemStack... items) {
        return new HashMap<>();
    }

    default ItemStack[] getContents() {
        return new ItemStack[0];
    }

    default void setContents(ItemStack[] items) {
    }

    default ItemStack[] getStorageContents() {
        return new ItemStack[0];
    }

    default int first(ItemStack item) {
        return -1;
    }

    default int firstEmpty() {
        return -1;
    }

    default boolean isEmpty() {
        return true;
    }

    default void clear() {
    }
}
