// Stand-in for the server API (Bukkit): an open inventory window (top and bottom inventory).
package org.bukkit.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.inventory.InventoryType;

public interface InventoryView {
    default InventoryType getType() {
        return null;
    }

    default HumanEntity getPlayer() {
        return null;
    }

    default Inventory getTopInventory() {
        return null;
    }

    default String getTitle() {
        return "";
    }

    default int convertSlot(int rawSlot) {
        return 0;
    }

    default InventoryType.SlotType getSlotType(int slot) {
        return null;
    }
}
