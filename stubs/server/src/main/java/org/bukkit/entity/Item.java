// Stand-in for the server API (Bukkit): a dropped item entity.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.inventory.ItemStack;

public interface Item extends Entity {
    default ItemStack getItemStack() {
        return null;
    }

    default void setItemStack(ItemStack stack) {
    }

    default void setOwner(UUID owner) {
    }

    default void setPickupDelay(int delay) {
    }
}
