package ia.util;

import ia.sh.io.protostuff.Input;
import ia.sh.io.protostuff.Message;
import ia.sh.io.protostuff.Output;
import ia.sh.io.protostuff.Schema;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

/** A palette of a stored chunk: names (of blocks, biomes, seeds) and the numbers the chunk stores them as. */
public final class MobSpawnData implements Message {
    Map<String, Integer> entries = new LinkedHashMap<>();

    public static final Schema schema = new PaletteSchema();

    public Map<String, Integer> getEntries() {
        return this.entries;
    }

    public Schema cachedSchema() {
        return schema;
    }

    public boolean equals(Object obj) {
        return obj instanceof MobSpawnData && Objects.equals(this.entries, ((MobSpawnData) obj).entries);
    }

    public int hashCode() {
        return Objects.hashCode(this.entries);
    }

    public String toString() {
        return "PPalette{entries=" + this.entries + "}";
    }

    /** Writes each entry as its name (field 1) followed by its number (field 2). */
    static final class PaletteSchema implements Schema {
        public void mergeFrom(Input input, Object message) throws IOException {
            MobSpawnData palette = (MobSpawnData) message;
            String key = null;
            while (true) {
                int number = input.readFieldNumber(this);
                switch (number) {
                    case 0:
                        return;
                    case 1:
                        key = input.readString();
                        break;
                    case 2:
                        int value = input.readInt32();
                        if (key != null) {
                            palette.entries.put(key, value);
                            key = null;
                        }
                        break;
                    default:
                        input.handleUnknownField(number, this);
                }
            }
        }

        public void writeTo(Output output, Object message) throws IOException {
            for (Map.Entry<String, Integer> entry : ((MobSpawnData) message).entries.entrySet()) {
                output.writeString(1, entry.getKey(), true);
                output.writeInt32(2, entry.getValue(), true);
            }
        }

        public String getFieldName(int number) {
            switch (number) {
                case 1: return "key";
                case 2: return "value";
                default: return null;
            }
        }

        public int getFieldNumber(String name) {
            switch (name) {
                case "key": return 1;
                case "value": return 2;
                default: return 0;
            }
        }

        public boolean isInitialized(Object message) {
            return true;
        }

        public Object newMessage() {
            return new MobSpawnData();
        }

        public String messageName() {
            return MobSpawnData.class.getSimpleName();
        }

        public String messageFullName() {
            return MobSpawnData.class.getName();
        }

        public Class typeClass() {
            return MobSpawnData.class;
        }
    }
}
