package ia.util;

import ia.sh.io.protostuff.Input;
import ia.sh.io.protostuff.Output;
import ia.sh.io.protostuff.Schema;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/** Reads and writes a chunk's custom block data (Chunk2) in a region file: its blocks and its id palettes. */
public final class Chunk2Schema implements Schema {
    static final Chunk2Schema instance = new Chunk2Schema();

    private static final Map<String, Integer> fieldNumbers = new HashMap<>();
    static {
        fieldNumbers.put("blocks", 1);
        fieldNumbers.put("blocksPalette", 2);
        fieldNumbers.put("biomesPalette", 3);
        fieldNumbers.put("cropsSeedsPalette", 4);
    }

    public void mergeFrom(Input input, Object obj) throws IOException {
        Chunk2 message = (Chunk2) obj;
        message.initMap();
        while (true) {
            int number = input.readFieldNumber(this);
            switch (number) {
                case 1:
                    BlockEntry entry = (BlockEntry) input.mergeObject(null, BlockEntry.schema);
                    if (entry.getKey() != null && entry.getValue() != null) {
                        message.blocks.put(entry.getKey(), entry.getValue());
                    }
                    break;
                case 2:
                    message.setBlocksPalette((MobSpawnData) input.mergeObject(message.blocksPalette, MobSpawnData.schema));
                    break;
                case 3:
                    message.setBiomesPalette((MobSpawnData) input.mergeObject(message.biomesPalette, MobSpawnData.schema));
                    break;
                case 4:
                    message.setCropsSeedsPalette((MobSpawnData) input.mergeObject(message.cropsSeedsPalette, MobSpawnData.schema));
                    break;
                case 0:
                    return;
                default:
                    input.handleUnknownField(number, this);
            }
        }
    }

    public void writeTo(Output output, Object obj) throws IOException {
        Chunk2 message = (Chunk2) obj;
        if (message.blocks != null) {
            for (Map.Entry<String, Block2> block : message.blocks.entrySet()) {
                output.writeObject(1, BlockEntry.createDefault().setKey(block.getKey()).setValue(block.getValue()), BlockEntry.schema, true);
            }
        }
        if (message.hasBlocksPalette()) {
            output.writeObject(2, message.blocksPalette, MobSpawnData.schema, false);
        }
        if (message.hasBiomesPalette()) {
            output.writeObject(3, message.biomesPalette, MobSpawnData.schema, false);
        }
        if (message.hasCropsSeedsPalette()) {
            output.writeObject(4, message.cropsSeedsPalette, MobSpawnData.schema, false);
        }
    }

    public String getFieldName(int number) {
        switch (number) {
            case 1: return "blocks";
            case 2: return "blocksPalette";
            case 3: return "biomesPalette";
            case 4: return "cropsSeedsPalette";
            default: return null;
        }
    }

    public int getFieldNumber(String fieldName) {
        Integer n = fieldNumbers.get(fieldName);
        return n == null ? 0 : n;
    }

    public boolean isInitialized(Object message) {
        return true;
    }

    public Object newMessage() {
        return Chunk2.createDefault();
    }

    public String messageName() {
        return Chunk2.class.getSimpleName();
    }

    public String messageFullName() {
        return Chunk2.class.getName();
    }

    public Class typeClass() {
        return Chunk2.class;
    }
}
