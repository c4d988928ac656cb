// Stand-in for the ProtocolLib plug-in: the fields of one type in a packet, read and written by index.
package com.comphenix.protocol.reflect;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class StructureModifier<T> {
    private final Map<Class<?>, StructureModifier<?>> byType;
    private final List<T> values = new ArrayList<>();

    // byType: the modifiers of the same packet, one per field type.
    public StructureModifier(Map<Class<?>, StructureModifier<?>> byType) {
        this.byType = byType;
    }

    public synchronized T read(int index) {
        return values.get(index);
    }

    public synchronized T readSafely(int index) {
        return index >= 0 && index < values.size() ? values.get(index) : null;
    }

    public synchronized StructureModifier<T> write(int index, T value) {
        while (values.size() <= index) {
            values.add(null);
        }
        values.set(index, value);
        return this;
    }

    public StructureModifier<T> writeDefaults() {
        return this;
    }

    public synchronized int size() {
        return values.size();
    }

    public synchronized List<T> getValues() {
        return new ArrayList<>(values);
    }

    @SuppressWarnings("unchecked")
    public <R> StructureModifier<R> withType(Class<R> fieldType) {
        return (StructureModifier<R>) byType.computeIfAbsent(fieldType, t -> new StructureModifier<R>(byType));
    }
}
