// Stand-in for net.minecraft 1.18.2 (compile only): an entity's synchronised data.
package net.minecraft.network.syncher;

import java.util.List;

import net.minecraft.network.PacketDataSerializer;

public class DataWatcher {
    public static void a(List<DataWatcher.Item<?>> items, PacketDataSerializer buffer) {
    }

    public <T> T a(DataWatcherObject<T> key) {
        return null;
    }

    public <T> void b(DataWatcherObject<T> key, T value) {
    }

    public static class Item<T> {
        public Item(DataWatcherObject<T> key, T value) {
        }

        public DataWatcherObject<T> a() {
            return null;
        }
    }
}
