package ia.util;

import ia.sh.io.protostuff.Input;
import ia.sh.io.protostuff.Message;
import ia.sh.io.protostuff.Output;
import ia.sh.io.protostuff.Schema;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/** The contents of a custom block's inventory as stored with the block: one serialized item per slot, in order. */
public final class Inventory implements Message<Inventory> {
    public static final Schema<Inventory> schema = new InventorySchema();

    final List<String> items = new ArrayList<>();

    @Override
    public Schema<Inventory> cachedSchema() {
        return schema;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof Inventory && items.equals(((Inventory) obj).items);
    }

    @Override
    public int hashCode() {
        return Objects.hash(items);
    }

    private static final class InventorySchema implements Schema<Inventory> {
        @Override
        public String getFieldName(int number) {
            return number == 1 ? "items" : null;
        }

        @Override
        public int getFieldNumber(String name) {
            return "items".equals(name) ? 1 : 0;
        }

        @Override
        public boolean isInitialized(Inventory message) {
            return true;
        }

        @Override
        public Inventory newMessage() {
            return new Inventory();
        }

        @Override
        public String messageName() {
            return Inventory.class.getSimpleName();
        }

        @Override
        public String messageFullName() {
            return Inventory.class.getName();
        }

        @Override
        public Class<? super Inventory> typeClass() {
            return Inventory.class;
        }

        @Override
        public void mergeFrom(Input input, Inventory message) throws IOException {
            while (true) {
                int number = input.readFieldNumber(this);
                switch (number) {
                    case 0:
                        return;
                    case 1:
                        message.items.add(input.readString());
                        break;
                    default:
                        input.handleUnknownField(number, this);
                }
            }
        }

        @Override
        public void writeTo(Output output, Inventory message) throws IOException {
            for (String item : message.items) {
                output.writeString(1, item, true);
            }
        }
    }
}
