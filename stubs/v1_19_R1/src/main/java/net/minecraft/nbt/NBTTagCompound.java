// Stand-in for net.minecraft 1.19.2 (CompoundTag): named NBT values; numbers, strings, compounds and lists.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Collectors;

public class NBTTagCompound implements NBTBase {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public void a(String key, int value) {
        values.put(key, value);
    }

    public void a(String key, String value) {
        values.put(key, value);
    }

    public void a(String key, byte value) {
        values.put(key, value);
    }

    public void a(String key, boolean value) {
        values.put(key, (byte) (value ? 1 : 0));
    }

    public void a(String key, NBTBase value) {
        values.put(key, value);
    }

    /** Any value: Integer, Byte, String, or a tag; the value is put as it is. */
    public void put(String key, Object value) {
        values.put(key, value instanceof Boolean b ? (byte) (b ? 1 : 0) : value);
    }

    public Object get(String key) {
        return values.get(key);
    }

    public boolean isEmpty() {
        return values.isEmpty();
    }

    /** The compound under the key; an empty one when there is none. */
    public NBTTagCompound p(String key) {
        return values.get(key) instanceof NBTTagCompound compound ? compound : new NBTTagCompound();
    }

    /** Removes the key. */
    public void r(String key) {
        values.remove(key);
    }

    @Override
    public NBTTagCompound c() {
        NBTTagCompound copy = new NBTTagCompound();
        values.forEach((k, v) -> copy.values.put(k, v instanceof NBTBase tag ? tag.c() : v));
        return copy;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof NBTTagCompound c && c.values.equals(values);
    }

    @Override
    public int hashCode() {
        return values.hashCode();
    }

    @Override
    public String toString() {
        return values.entrySet().stream().map(e -> e.getKey() + ":" + format(e.getValue())).collect(Collectors.joining(",", "{", "}"));
    }

    static String format(Object value) {
        if (value instanceof String s) {
            return '"' + s.replace("\"", "\\\"") + '"';
        }
        if (value instanceof Byte b) {
            return b + "b";
        }
        return String.valueOf(value);
    }
}
