// Stand-in for the server API (Bukkit): the color of a leather armor item.
package org.bukkit.inventory.meta;

import org.bukkit.Color;

public interface LeatherArmorMeta extends ItemMeta {
    default Color getColor() {
        return null;
    }

    default void setColor(Color color) {
    }
}
