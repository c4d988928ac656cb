// Stand-in for net.minecraft 1.20.2 (compile only): an entity's synched data.
package net.minecraft.network.syncher;

import java.util.List;

public class DataWatcher {
    public List<b<?>> c() {
        return null;
    }

    public <T> void b(DataWatcherObject<T> key, T value) {
    }

    // One value of the synched data (name chosen here; the code never names it).
    public static class b<T> {
    }
}
