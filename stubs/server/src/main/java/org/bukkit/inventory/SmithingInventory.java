// Stand-in for the server API (Bukkit): a smithing table's inventory.
package org.bukkit.inventory;

public interface SmithingInventory extends Inventory {
    default void setResult(ItemStack item) {
    }
}
