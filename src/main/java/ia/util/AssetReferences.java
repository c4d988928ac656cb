package ia.util;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/** Assets referenced by the pack's models, once each (by reference). */
public class AssetReferences implements Iterable<AssetReference> {
    private final Map<String, AssetReference> byReference = new LinkedHashMap<>();

    public void add(AssetReference reference) {
        byReference.putIfAbsent(reference.reference, reference);
    }

    public void addAll(AssetReferences references) {
        for (AssetReference reference : references) {
            add(reference);
        }
    }

    public void clear() {
        byReference.clear();
    }

    @Override
    public Iterator<AssetReference> iterator() {
        return byReference.values().iterator();
    }
}
