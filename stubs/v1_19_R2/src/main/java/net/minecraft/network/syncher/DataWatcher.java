// Stand-in for net.minecraft 1.19.3 (compile only): an entity's synched data.
package net.minecraft.network.syncher;

import java.util.List;

public class DataWatcher {
    public List<?> c() {
        return null;
    }

    public <T> void b(DataWatcherObject<T> key, T value) {
    }
}
