// Stand-in for the server API (Bukkit): the damage of an item that wears out.
package org.bukkit.inventory.meta;

public interface Damageable extends ItemMeta {
    default int getDamage() {
        return 0;
    }

    default void setDamage(int damage) {
    }
}
