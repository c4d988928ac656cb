// Stand-in for the server API (Bukkit): a furnace's inventory.
package org.bukkit.inventory;

public interface FurnaceInventory extends Inventory {
    default ItemStack getResult() {
        return null;
    }

    default ItemStack getSmelting() {
        return null;
    }

    default void setSmelting(ItemStack item) {
    }
}
