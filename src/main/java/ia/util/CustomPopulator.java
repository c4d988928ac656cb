package ia.util;

/** A populator that ItemsAdder added to a world, and takes away again on reload or disable. */
public interface CustomPopulator {
    void unregister();
}
