// Stand-in for the server API (Bukkit): what a living entity wears and holds.
package org.bukkit.inventory;

public interface EntityEquipment {
    default ItemStack getHelmet() {
        return null;
    }

    default ItemStack getItemInMainHand() {
        return null;
    }

    default ItemStack getItemInOffHand() {
        return null;
    }

    default void setItem(EquipmentSlot slot, ItemStack item) {
    }
}
