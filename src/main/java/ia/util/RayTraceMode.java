package ia.util;

/** What a player ray trace may stop at. */
public enum RayTraceMode {
    BLOCK,
    ENTITY,
    ENTITY_AND_BLOCK
}
