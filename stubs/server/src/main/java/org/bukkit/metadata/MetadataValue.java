// Stand-in for the server API (Bukkit): a value a plug-in attached to an entity.
package org.bukkit.metadata;

public interface MetadataValue {
    default Object value() {
        return null;
    }

    default int asInt() {
        return 0;
    }

    default double asDouble() {
        return 0;
    }

    default String asString() {
        return null;
    }
}
