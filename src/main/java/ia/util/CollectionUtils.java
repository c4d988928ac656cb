/*
 * Static helpers over raw collections: a counter and nested lookups on HashMap, list builders from
 * varargs, null-tolerant list and map searches, and calls through a Caller that run only for
 * non-null elements.
 */
package ia.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BiFunction;
import java.util.function.Function;

public class CollectionUtils {

    public static void increment(HashMap map, Object key) {
        // Stores 1 for a new key, otherwise adds 1 to the existing Integer, so calling twice on
        // "a" leaves a=2.
        map.merge(key, 1, (BiFunction<Integer, Integer, Integer>) Integer::sum);
    }

    /**
     * The inner map is created on first use of key1; computeFunc runs only when key2 is absent in
     * it, and its value is cached for later calls.
     */
    public static Object computeNested(HashMap myMap, Object key1, Object key2, Function computeFunc) {
        // Get or create the inner HashMap for the first key
        HashMap innerMap = (HashMap) myMap.computeIfAbsent(key1, k -> new HashMap<>());

        // Compute the value for the second key if absent
        return innerMap.computeIfAbsent(key2, computeFunc);
    }

    public static String[] arrayOf(String... requiredKeys) {
        // Returns the varargs array itself.
        return requiredKeys;
    }

    @SafeVarargs
    public static List asFixedList(Object... elements) {
        // The list is backed by the given array, so set works but add and remove throw
        // UnsupportedOperationException.
        return Arrays.asList(elements);
    }

    @SafeVarargs
    public static List newArrayList(Object... elements) {
        // Copies the elements into a resizable ArrayList that is independent of the argument
        // array.
        return new ArrayList(Arrays.asList(elements));
    }

    /**
     * Returns an empty list whose initial capacity is the number of true flags; for (true, false,
     * true) the capacity is 2.
     */
    public static List trueCountList(boolean... conditions) {
        int count = countTrue(conditions);
        return new ArrayList(count);
    }

    @SafeVarargs
    public static List nonNullList(boolean dummyNonNullVariant, Object... values) {
        List<Object> list = new ArrayList<>();

        // Nulls are skipped and the rest keep their argument order.
        for(Object value : values) {
            if(value != null) {
                list.add(value);
            }
        }
        return list;
    }

    public static List appendTo(List list, Object elementToAppend) {
        // A null list is replaced by a new one, so callers must use the returned list.
        if(list == null) {
            list = new ArrayList();
        }
        list.add(elementToAppend);
        return list;
    }

    public static boolean listContains(List list, Object elementToFind) {
        if(list == null) {
            return false;
        }
        return list.contains(elementToFind);
    }

    public static Object findKey(Map map, Object elementToFind) {
        // Scans entries in the map's iteration order and returns the key of the first value equal
        // to elementToFind, or null when none matches.
        for(Map.Entry entry : ((Set<Map.Entry>)map.entrySet())) {
            if(entry.getValue().equals(elementToFind)) {
                return entry.getKey();
            }
        }
        return null;
    }

    public static boolean testIfNotNull(Object element, Caller testMethod) {
        if(element != null) {
            // The Caller's result is cast to boolean, so it must return a Boolean.
            return (boolean)testMethod.call(element);
        }
        return false;
    }

    public static Object mapIfNotNull(Object element, Caller testMethod, Object DEFAULT) {
        if(element != null) {
            return testMethod.call(element);
        }
        return DEFAULT;
    }


    public static int countTrue(boolean... conditions) {
        int count = 0;
        for (boolean condition : conditions) {
            if (condition) {
                count++;
            }
        }
        return count;
    }
}
