// Stand-in for the server API (Bukkit): an item frame's rotation.
package org.bukkit;

public enum Rotation {
    NONE,
    CLOCKWISE_45,
    CLOCKWISE,
    CLOCKWISE_135,
    FLIPPED,
    FLIPPED_45,
    COUNTER_CLOCKWISE,
    COUNTER_CLOCKWISE_45;

    // The next rotation, 45 degrees further clockwise.
    public Rotation rotateClockwise() {
        return values()[(ordinal() + 1) % values().length];
    }
}
