package ia.util;

/** The side a status HUD fills from. */
public enum Direction {
    /**
     * LEFT has ordinal 0 and RIGHT has ordinal 1.
     */
    LEFT,
    RIGHT
}
