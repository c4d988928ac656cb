// Stand-in for net.minecraft 1.15.2 (compile only): an entity's synchronized data.
package net.minecraft.server.v1_15_R1;

public class DataWatcher {
    public <T> T get(DataWatcherObject<T> object) {
        return null;
    }

    public static class Item<T> {
        public Item(DataWatcherObject<T> object, T value) {
        }

        public DataWatcherObject<T> a() {
            return null;
        }
    }
}
