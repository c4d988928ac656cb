// Stand-in for the server API (Bukkit): a marker drawn on a map.
package org.bukkit.map;

public class MapCursor {
    private final byte x;
    private final byte y;
    private final byte direction;
    private final Type type;
    private final boolean visible;

    public MapCursor(byte x, byte y, byte direction, Type type, boolean visible) {
        this.x = x;
        this.y = y;
        this.direction = direction;
        this.type = type;
        this.visible = visible;
    }

    public enum Type {
        RED_X
    }
}
