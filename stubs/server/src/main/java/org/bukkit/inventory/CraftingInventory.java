// Stand-in for the server API (Bukkit): a crafting table's or player's crafting inventory.
package org.bukkit.inventory;

public interface CraftingInventory extends Inventory {
    default ItemStack getResult() {
        return null;
    }

    default void setResult(ItemStack item) {
    }

    default ItemStack[] getMatrix() {
        return new ItemStack[0];
    }

    default void setMatrix(ItemStack[] contents) {
    }
}
