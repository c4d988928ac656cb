// Stand-in for net.minecraft 1.19.2 (SynchedEntityData): the synced values of an entity by their id.
package net.minecraft.network.syncher;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import net.minecraft.network.PacketDataSerializer;

public class DataWatcher {
    private final Map<Integer, Item<?>> items = new LinkedHashMap<>();
    private final Consumer<DataWatcherObject<?>> onChange;

    /** onChange: told of each value set. */
    public DataWatcher(Consumer<DataWatcherObject<?>> onChange) {
        this.onChange = onChange;
    }

    /** Defines a value with its start value. */
    public <T> void a(DataWatcherObject<T> key, T value) {
        items.put(key.a(), new Item<>(key, value));
    }

    /** The value. */
    @SuppressWarnings("unchecked")
    public <T> T a(DataWatcherObject<T> key) {
        Item<?> item = items.get(key.a());
        if (item == null) {
            throw new IllegalArgumentException("Unknown data item " + key);
        }
        return (T) item.b();
    }

    /** Sets the value. */
    public <T> void b(DataWatcherObject<T> key, T value) {
        items.put(key.a(), new Item<>(key, value));
        onChange.accept(key);
    }

    /** Copies of all the values. */
    public List<Item<?>> all() {
        return new ArrayList<>(items.values());
    }

    /** Writes the values: id byte, type byte, value; 0xFF at the end. */
    public static void a(List<Item<?>> list, PacketDataSerializer buffer) {
        for (Item<?> item : list) {
            buffer.writeByte(item.a().a());
            Object value = item.b();
            if (value instanceof Byte b) {
                buffer.writeByte(0).writeByte(b);
            } else if (value instanceof Integer i) {
                buffer.writeByte(1);
                buffer.d(i);
            } else if (value instanceof Float f) {
                buffer.writeByte(2).writeFloat(f);
            } else if (value instanceof Boolean b) {
                buffer.writeByte(4).writeBoolean(b);
            } else {
                byte[] text = String.valueOf(value).getBytes(java.nio.charset.StandardCharsets.UTF_8);
                buffer.writeByte(3);
                buffer.d(text.length);
                buffer.writeBytes(text);
            }
        }
        buffer.writeByte(0xFF);
    }

    /** Reads values written by a(List, PacketDataSerializer). */
    public static List<Item<?>> read(PacketDataSerializer buffer) {
        List<Item<?>> list = new ArrayList<>();
        int id;
        while ((id = buffer.readUnsignedByte()) != 0xFF) {
            int type = buffer.readByte();
            Object value = switch (type) {
                case 0 -> buffer.readByte();
                case 1 -> buffer.readVarInt();
                case 2 -> buffer.readFloat();
                case 4 -> buffer.readBoolean();
                default -> buffer.readCharSequence(buffer.readVarInt(), java.nio.charset.StandardCharsets.UTF_8).toString();
            };
            list.add(new Item<>(new DataWatcherObject<>(id), value));
        }
        return list;
    }

    public static class Item<T> {
        private final DataWatcherObject<T> key;
        private final T value;

        public Item(DataWatcherObject<T> key, T value) {
            this.key = key;
            this.value = value;
        }

        public DataWatcherObject<T> a() {
            return key;
        }

        public T b() {
            return value;
        }

        @Override
        public String toString() {
            return key + "=" + value;
        }
    }
}
