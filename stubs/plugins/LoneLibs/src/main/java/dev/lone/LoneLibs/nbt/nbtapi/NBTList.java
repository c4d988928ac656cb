// Stand-in for LoneLibs' NBT-API: a list tag, read and written through the compound that holds it.
package dev.lone.LoneLibs.nbt.nbtapi;

import java.util.AbstractList;
import java.util.List;

public class NBTList<T> extends AbstractList<T> {
    /** The list as the tree keeps it: strings, or maps for compounds. */
    final List<Object> values;
    final Object lock;

    NBTList(List<Object> values, Object lock) {
        this.values = values;
        this.lock = lock;
    }

    @Override
    public int size() {
        synchronized (lock) {
            return values.size();
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public T get(int index) {
        synchronized (lock) {
            return (T) values.get(index);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public T set(int index, T element) {
        synchronized (lock) {
            return (T) values.set(index, element);
        }
    }

    @Override
    public void add(int index, T element) {
        synchronized (lock) {
            values.add(index, element);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public T remove(int index) {
        synchronized (lock) {
            return (T) values.remove(index);
        }
    }
}
