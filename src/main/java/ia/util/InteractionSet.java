package ia.util;

import java.util.LinkedHashMap;
import java.util.Map;

/** The behaviours of one custom item (furniture, gun, music disc, mob ...), each under its name. */
public class InteractionSet {
    private final CustomItemStack item;
    public final Map<String, Object> entries = new LinkedHashMap<>();

    public InteractionSet(CustomItemStack item) {
        this.item = item;
    }

    public boolean has(String name) {
        return entries.containsKey(name);
    }

    public boolean hasKey(String name) {
        return has(name);
    }

    /** The behaviour under name, or null. */
    public Object get(String name) {
        return entries.get(name);
    }

    public Object getValue(String name) {
        return get(name);
    }

    /** The furniture interaction among the behaviours (its effects), or null. */
    public FurnitureInteraction getInteraction() {
        for (Object value : entries.values()) {
            if (value instanceof FurnitureInteraction) {
                return (FurnitureInteraction) value;
            }
        }
        return null;
    }

    /** Gives the other item the behaviours it has none of under the same name (an item inherits from its template). */
    public void copyTo(PluginInstance registry, CustomItemStack to) {
        if (to == item) {
            return;
        }
        for (Map.Entry<String, Object> entry : entries.entrySet()) {
            to.interactions.entries.putIfAbsent(entry.getKey(), entry.getValue());
        }
    }
}
