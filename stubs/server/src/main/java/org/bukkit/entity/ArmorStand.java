// Stand-in for the server API (Bukkit): an armor stand entity.
package org.bukkit.entity;

import org.bukkit.inventory.ItemStack;

public interface ArmorStand extends LivingEntity {
    default ItemStack getHelmet() {
        return null;
    }

    default boolean isVisible() {
        return false;
    }

    default void setVisible(boolean visible) {
    }

    default void setMarker(boolean marker) {
    }

    default void setGravity(boolean gravity) {
    }
}
