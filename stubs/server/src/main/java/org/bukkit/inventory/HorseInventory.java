// Stand-in for the server API (Bukkit): a horse's inventory.
package org.bukkit.inventory;

public interface HorseInventory extends Inventory {
}
