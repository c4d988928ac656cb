// Stand-in for the server API (Bukkit): an anvil's inventory.
package org.bukkit.inventory;

public interface AnvilInventory extends Inventory {
    default int getRepairCost() {
        return 0;
    }

    default void setRepairCost(int levels) {
    }
}
