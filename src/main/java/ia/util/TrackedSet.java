package ia.util;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * A set that holds its elements weakly (a player who leaves is dropped by itself); safe across threads.
 */
public class TrackedSet<T> {
    private final Set<T> elements = Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<>()));

    private TrackedSet() {
    }

    public static <T> TrackedSet<T> of(Class<T> type) {
        return new TrackedSet<>();
    }

    public void add(T element) {
        elements.add(element);
    }

    public void remove(T element) {
        elements.remove(element);
    }

    public boolean contains(T element) {
        return elements.contains(element);
    }

    public void clear() {
        elements.clear();
    }
}
