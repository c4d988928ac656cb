/*
 * Encodes and decodes AdditionalAttributes for the protostuff-style Input and Output, mapping its
 * eight fields to wire numbers 1 to 8. mergeFields reads numbered fields until it gets 0, storing
 * each value straight into the message and setting the matching presentFlags bit. writeFields
 * emits only fields whose bit is set, so absent fields round-trip as absent. The Object-typed
 * writeTo, mergeFrom, newMessage and isInitialized cast and delegate to the typed methods, and the
 * shared instance is what AdditionalAttributes exposes as its schema.
 */
package ia.util;

import ia.sh.io.protostuff.Input;
import ia.sh.io.protostuff.Output;
import ia.sh.io.protostuff.Schema;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public final class AdditionalAttributesSchema implements Schema {
    /**
     * Single shared instance, referenced from AdditionalAttributes.schema and cachedSchema.
     */
    static final AdditionalAttributesSchema instance = new AdditionalAttributesSchema();

    /**
     * Name-to-number lookup for getFieldNumber; these numbers must match the cases in mergeFields,
     * writeFields and getFieldName.
     */
    private static final Map<String, Integer> fieldNumbers = new HashMap<>();

    static {
        fieldNumbers.put("inventory", 1);
        fieldNumbers.put("cropSeedId", 2);
        fieldNumbers.put("isLiquid", 3);
        fieldNumbers.put("realBiomeId", 4);
        fieldNumbers.put("song", 5);
        fieldNumbers.put("instrument", 6);
        fieldNumbers.put("fireAge", 7);
        fieldNumbers.put("isOtherPluginCustomBlock", 8);
    }

    public AdditionalAttributesSchema() {
    }

    public AdditionalAttributes newAdditionalAttributes() {
        return AdditionalAttributes.createDefault();
    }

    public Class typeClass() {
        return AdditionalAttributes.class;
    }

    public String messageName() {
        return AdditionalAttributes.class.getSimpleName();
    }

    public String messageFullName() {
        return AdditionalAttributes.class.getName();
    }

    /**
     * Always reports the message as initialized, since no field is required.
     */
    @Deprecated
    public boolean checkInitialized(AdditionalAttributes message) {
        return true;
    }

    public void mergeFields(Input input, AdditionalAttributes message) throws IOException {
        while (true) {
            // The next field number; 0 is handled below as the end of the message.
            int number = input.readFieldNumber(this);
            switch (number) {
                case 1:
                    // The current inventory is handed to mergeObject and whatever it returns is
                    // stored, so the nested message is decoded with Inventory's schema.
                    message.inventory = (Inventory) input.mergeObject(message.inventory, Inventory.schema);
                    message.presentFlags |= 1;
                    break;
                case 2:
                    // A repeated field number simply overwrites the earlier scalar value, and the
                    // bit stays set.
                    message.cropSeedId = input.readInt32();
                    message.presentFlags |= 2;
                    break;
                case 3:
                    message.isLiquid = input.readBool();
                    message.presentFlags |= 4;
                    break;
                case 4:
                    message.realBiomeId = input.readInt32();
                    message.presentFlags |= 8;
                    break;
                case 5:
                    message.song = input.readString();
                    message.presentFlags |= 16;
                    break;
                case 6:
                    message.instrument = input.readInt32();
                    message.presentFlags |= 32;
                    break;
                case 7:
                    message.fireAge = input.readInt32();
                    message.presentFlags |= 64;
                    break;
                case 8:
                    message.isOtherPluginCustomBlock = input.readBool();
                    message.presentFlags |= 128;
                    break;
                // Zero ends the loop. asDefaultInstance returns the message unchanged, so the
                // fields read so far are kept.
                case 0:
                    message.asDefaultInstance();
                    return;
                default:
                    // Any number outside 0 to 8 is passed to the input to handle, then reading
                    // continues.
                    input.handleUnknownField(number, this);
            }
        }
    }

    public void writeFields(Output output, AdditionalAttributes message) throws IOException {
        // Each write passes false as its last argument, marking the field as not repeated. Field
        // numbers here are wire numbers, not flag bits: realBiomeId, for example, is flag 8 but
        // wire field 4.
        if ((message.presentFlags & 1) == 1) {
            output.writeObject(1, message.inventory, Inventory.schema, false);
        }
        if ((message.presentFlags & 2) == 2) {
            output.writeInt32(2, message.cropSeedId, false);
        }
        if ((message.presentFlags & 4) == 4) {
            output.writeBool(3, message.isLiquid, false);
        }
        if ((message.presentFlags & 8) == 8) {
            output.writeInt32(4, message.realBiomeId, false);
        }
        if ((message.presentFlags & 16) == 16) {
            output.writeString(5, message.song, false);
        }
        if ((message.presentFlags & 32) == 32) {
            output.writeInt32(6, message.instrument, false);
        }
        if ((message.presentFlags & 64) == 64) {
            output.writeInt32(7, message.fireAge, false);
        }
        if ((message.presentFlags & 128) == 128) {
            output.writeBool(8, message.isOtherPluginCustomBlock, false);
        }
    }

    public String getFieldName(int number) {
        switch (number) {
            case 1:
                return "inventory";
            case 2:
                return "cropSeedId";
            case 3:
                return "isLiquid";
            case 4:
                return "realBiomeId";
            case 5:
                return "song";
            case 6:
                return "instrument";
            case 7:
                return "fireAge";
            case 8:
                return "isOtherPluginCustomBlock";
            default:
                // Unknown numbers give null rather than an exception.
                return null;
        }
    }

    public int getFieldNumber(String fieldName) {
        final Integer n = (Integer) fieldNumbers.get(fieldName);
        // Unknown names map to 0, the same value mergeFields treats as end of message.
        return n == null ? 0 : n;
    }

    public void writeTo(Output output, Object message) throws IOException {
        writeFields(output, (AdditionalAttributes) message);
    }

    public void mergeFrom(Input input, Object message) throws IOException {
        mergeFields(input, (AdditionalAttributes) message);
    }

    public Object newMessage() {
        return newAdditionalAttributes();
    }

    @Deprecated
    public boolean isInitialized(Object message) {
        return checkInitialized((AdditionalAttributes) message);
    }
}
