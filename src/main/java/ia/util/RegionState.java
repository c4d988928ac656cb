package ia.util;

/** What an auto-save tick did with a cached region. */
public enum RegionState {
    /** written and closed: none of its chunks is loaded, it leaves the cache */
    SAVED,
    /** still in use: it stays in the cache */
    KEPT
}
