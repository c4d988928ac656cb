package ia.util;

/** What a ray trace stops at. */
public enum RayTraceTarget {
    BLOCK
}
