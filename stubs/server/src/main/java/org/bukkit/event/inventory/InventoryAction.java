// Stand-in for the server API (Bukkit): what an inventory click does.
package org.bukkit.event.inventory;

/**
 * A subset of Bukkit's constants.
 */
public enum InventoryAction {
    PICKUP_ALL, MOVE_TO_OTHER_INVENTORY, HOTBAR_MOVE_AND_READD, HOTBAR_SWAP
}
