// Stand-in for the ProtocolLib plug-in: the fields of one type in a server packet object, read and written by
// index through reflection (index 0 is the first such field the packet's class declares).
package com.comphenix.protocol.reflect;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FieldStructureModifier<T> extends StructureModifier<T> {
    private static final Map<Class<?>, Class<?>> BOXED = Map.of(int.class, Integer.class, boolean.class, Boolean.class,
            byte.class, Byte.class, short.class, Short.class, long.class, Long.class, float.class, Float.class,
            double.class, Double.class, char.class, Character.class);

    private final Object target;
    private final List<Field> fields;

    /** The fields of target whose type is fieldType (or a subtype; a primitive field counts as its boxed type). */
    public FieldStructureModifier(Object target, Class<?> fieldType) {
        super(new HashMap<>());
        this.target = target;
        this.fields = new ArrayList<>();
        for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                Class<?> type = BOXED.getOrDefault(field.getType(), field.getType());
                if (!Modifier.isStatic(field.getModifiers()) && fieldType.isAssignableFrom(type) && field.trySetAccessible()) {
                    fields.add(field);
                }
            }
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public T read(int index) {
        try {
            return (T) fields.get(index).get(target);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException("Cannot read field " + index + " of " + target, e);
        }
    }

    @Override
    public T readSafely(int index) {
        return index >= 0 && index < fields.size() ? read(index) : null;
    }

    @Override
    public StructureModifier<T> write(int index, T value) {
        try {
            fields.get(index).set(target, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException("Cannot write field " + index + " of " + target, e);
        }
        return this;
    }

    @Override
    public int size() {
        return fields.size();
    }

    @Override
    public List<T> getValues() {
        List<T> values = new ArrayList<>();
        for (int i = 0; i < fields.size(); i++) {
            values.add(read(i));
        }
        return values;
    }

    @Override
    public <R> StructureModifier<R> withType(Class<R> fieldType) {
        return new FieldStructureModifier<>(target, fieldType);
    }
}
