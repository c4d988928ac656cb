// Stand-in for the server API (Bukkit): what a map renderer draws on.
package org.bukkit.map;

public interface MapCanvas {
    default void drawText(int x, int y, MinecraftFont font, String text) {
    }

    default void setCursors(MapCursorCollection cursors) {
    }
}
