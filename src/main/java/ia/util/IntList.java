/*
 * ArrayList of Integer with a content-based hash and conversion to a primitive int array.
 */
package ia.util;

import it.unimi.dsi.fastutil.ints.IntArrays;

import java.util.ArrayList;
import java.util.Collection;

/**
 * A list of integers
 */
public class IntList extends ArrayList<Integer> {

    public IntList() {
        super();
    }

    public IntList(int initialCapacity) {
        super(initialCapacity);
    }

    public IntList(Collection<? extends Integer> c) {
        super(c);
    }

    @Override
    public int hashCode() {
        // Hash follows list order, mixes each value, then the size; for [1,2]: 1 → 32 → 994 →
        // 30816.
        int[] array = toIntArray(false);
        int hash = 1;
        for (int i : array) {
            hash = 31 * hash + i;
        }
        hash = 31 * hash + size();
        return hash;
    }

    public int[] toIntArray(boolean sort) {
        Integer[] values = toArray(new Integer[0]);
        int[] array = new int[values.length];
        for(int i = 0; i < values.length; i++) {
            // Null elements become 0 in the primitive array.
            array[i] = values[i] == null ? 0 : values[i];
        }
        // When sort is true the copy is sorted ascending; the list itself is unchanged.
        if (sort) IntArrays.quickSort(array);
        return array;
    }
}
