// Stand-in for the server API (Bukkit): the color and effects of a potion item.
package org.bukkit.inventory.meta;

import org.bukkit.Color;

public interface PotionMeta extends ItemMeta {
    default void setColor(Color color) {
    }
}
