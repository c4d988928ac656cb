package ia.util;

/** Something a content pack defines (an item, a block ...), known by its namespaced id. */
public interface CustomContent {
    String getNamespacedID();
}
