// Stand-in for the server API (Bukkit): what owns an inventory.
package org.bukkit.inventory;

/**
 * Lacks getInventory, which Bukkit's declares.
 */
public interface InventoryHolder {
}
