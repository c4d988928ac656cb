// Stand-in for the server API (Bukkit): a metadata value that holds a fixed object.
package org.bukkit.metadata;

import org.bukkit.plugin.Plugin;

public class FixedMetadataValue implements MetadataValue {
    private final Plugin owningPlugin;
    private final Object value;

    public FixedMetadataValue(Plugin owningPlugin, Object value) {
        this.owningPlugin = owningPlugin;
        this.value = value;
    }

    @Override
    public Object value() {
        return value;
    }

    @Override
    public int asInt() {
        // Numeric strings give 0 here; Bukkit parses them.
        return value instanceof Number number ? number.intValue() : 0;
    }

    @Override
    public double asDouble() {
        return value instanceof Number number ? number.doubleValue() : 0;
    }

    @Override
    public String asString() {
        return value == null ? null : value.toString();
    }
}
