// Stand-in for the server API (Bukkit): a player's inventory, with armor and hands.
package org.bukkit.inventory;

public interface PlayerInventory extends Inventory {
    default ItemStack getHelmet() {
        return null;
    }

    default ItemStack getChestplate() {
        return null;
    }

    default ItemStack getLeggings() {
        return null;
    }

    default ItemStack getBoots() {
        return null;
    }

    default ItemStack getItemInMainHand() {
        return null;
    }

    default ItemStack getItemInOffHand() {
        return null;
    }

    default void setItemInMainHand(ItemStack item) {
    }

    default void setItemInOffHand(ItemStack item) {
    }

    default ItemStack getItem(EquipmentSlot slot) {
        return null;
    }

    default int getHeldItemSlot() {
        return 0;
    }
}
