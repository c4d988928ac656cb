// Stand-in for the server API (Bukkit): the map view and color of a map item.
package org.bukkit.inventory.meta;

import org.bukkit.Color;
import org.bukkit.map.MapView;

public interface MapMeta extends ItemMeta {
    default void setMapView(MapView map) {
    }

    default void setColor(Color color) {
    }
}
