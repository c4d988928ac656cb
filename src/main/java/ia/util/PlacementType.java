package ia.util;

/** How a custom block is put in the world: which vanilla block carries it. */
public enum PlacementType {
    /** a mushroom block state */
    REAL,
    /** a note block state */
    REAL_NOTE,
    /** a chorus plant state */
    REAL_TRANSPARENT,
    /** a tripwire state */
    REAL_WIRE,
    /** a spawner that shows the item */
    TILE,
    /** a fire age */
    FIRE
}
