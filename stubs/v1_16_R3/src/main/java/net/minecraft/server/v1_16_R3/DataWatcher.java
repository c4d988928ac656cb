// Stand-in for net.minecraft 1.16.5 (compile only): an entity's synchronized data.
package net.minecraft.server.v1_16_R3;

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
