// Stand-in for LoneLibs' NBT-API: a list of compound tags; its elements read and write through the list.
package dev.lone.LoneLibs.nbt.nbtapi;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class NBTCompoundList extends NBTList<NBTCompound> {
    NBTCompoundList(List<Object> values, Object lock) {
        super(values, lock);
    }

    @Override
    @SuppressWarnings("unchecked")
    public NBTCompound get(int index) {
        synchronized (lock) {
            Object value = values.get(index);
            return value instanceof Map ? new NBTCompound((Map<String, Object>) value, lock) : null;
        }
    }

    /** Puts a copy of the compound at index. */
    @Override
    public NBTCompound set(int index, NBTCompound element) {
        NBTCompound previous = get(index);
        Map<String, Object> tags = snapshot(element);
        synchronized (lock) {
            values.set(index, tags);
        }
        return previous;
    }

    /** Inserts a copy of the compound at index. */
    @Override
    public void add(int index, NBTCompound element) {
        Map<String, Object> tags = snapshot(element);
        synchronized (lock) {
            values.add(index, tags);
        }
    }

    private static Map<String, Object> snapshot(NBTCompound compound) {
        if (compound == null) {
            return new LinkedHashMap<>();
        }
        synchronized (compound.lock) {
            return NBTCompound.copy(compound.tags);
        }
    }
}
