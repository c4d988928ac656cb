// Stand-in for the server API (Bukkit): a human-shaped living entity (a player).
package org.bukkit.entity;

import org.bukkit.GameMode;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.permissions.Permissible;

public interface HumanEntity extends LivingEntity, Permissible, InventoryHolder {
    default PlayerInventory getInventory() {
        return null;
    }

    default ItemStack getItemInHand() {
        return null;
    }

    default void setItemInHand(ItemStack item) {
    }

    default ItemStack getItemOnCursor() {
        return null;
    }

    default void setItemOnCursor(ItemStack item) {
    }

    default InventoryView getOpenInventory() {
        return null;
    }

    default InventoryView openInventory(Inventory inventory) {
        return null;
    }

    default void closeInventory() {
    }

    default GameMode getGameMode() {
        return null;
    }

    default int getFoodLevel() {
        return 0;
    }
}
