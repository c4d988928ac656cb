package ia.util;

/** A HUD of a namespace, known by its namespaced id. */
public abstract class HudBase {
    public final String namespace;
    public final String id;

    public HudBase(String namespace, String id) {
        this.namespace = namespace;
        this.id = id;
    }

    public String getNamespacedID() {
        return namespace + ":" + id;
    }
}
