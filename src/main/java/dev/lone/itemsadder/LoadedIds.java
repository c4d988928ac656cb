package dev.lone.itemsadder;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The namespaced ids that ItemsAdder has loaded.
 */
public class LoadedIds {
    private static final Set<String> ids = ConcurrentHashMap.newKeySet();

    public static void register(String namespacedId) {
        if (namespacedId != null) {
            ids.add(namespacedId);
        }
    }
}
