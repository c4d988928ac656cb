/*
 * Thread-safe set built on ConcurrentHashMap, storing each element as a key.
 */
package ia.util;

import java.util.concurrent.ConcurrentHashMap;

public class ConcurrentKeySet extends ConcurrentHashMap {
    /**
     * A non-null marker value, since ConcurrentHashMap rejects null values.
     */
    private static final Object PRESENT = (byte) 0;

    public void add(Object element) {
        put(element, PRESENT);
    }
}
