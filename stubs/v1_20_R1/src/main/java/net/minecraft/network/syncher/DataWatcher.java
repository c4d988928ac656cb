// Stand-in for net.minecraft 1.20.1 (compile only): an entity's synched data.
package net.minecraft.network.syncher;

import java.util.List;

public class DataWatcher {
    public List<b<?>> b() {
        return null;
    }

    public List<b<?>> c() {
        return null;
    }

    public <T> T b(DataWatcherObject<T> key) {
        return null;
    }

    public <T> void b(DataWatcherObject<T> key, T value) {
    }

    // One value of the synched data.
    public static class b<T> {
        public static <T> b<T> a(DataWatcherObject<T> key, T value) {
            return null;
        }

        public int a() {
            return 0;
        }
    }
}
