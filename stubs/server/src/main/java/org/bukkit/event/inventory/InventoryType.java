// Stand-in for the server API (Bukkit): the kinds of inventory.
package org.bukkit.event.inventory;

/**
 * A subset of Bukkit's constants.
 */
public enum InventoryType {
    CHEST, CRAFTING, CREATIVE, WORKBENCH, BEACON, GRINDSTONE, JUKEBOX, SMITHING, STONECUTTER, PLAYER, ANVIL;

    public enum SlotType {
        RESULT, CRAFTING, CONTAINER, QUICKBAR
    }
}
