// Stand-in for the server API (Bukkit): the loaded projectiles of a crossbow item.
package org.bukkit.inventory.meta;

import java.util.Collections;
import java.util.List;

import org.bukkit.inventory.ItemStack;

public interface CrossbowMeta extends ItemMeta {
    default boolean hasChargedProjectiles() {
        return false;
    }

    default List<ItemStack> getChargedProjectiles() {
        return Collections.emptyList();
    }

    default void setChargedProjectiles(List<ItemStack> projectiles) {
    }

    default void addChargedProjectile(ItemStack item) {
    }
}
