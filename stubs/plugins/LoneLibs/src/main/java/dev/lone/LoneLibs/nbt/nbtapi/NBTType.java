// Stand-in for LoneLibs' NBT-API: the kinds of NBT tag, with their type ids.
package dev.lone.LoneLibs.nbt.nbtapi;

import java.util.List;
import java.util.Map;

public enum NBTType {
    NBTTagEnd(0),
    NBTTagByte(1),
    NBTTagInt(3),
    NBTTagLong(4),
    NBTTagFloat(5),
    NBTTagDouble(6),
    NBTTagString(8),
    NBTTagList(9),
    NBTTagCompound(10);

    private final int id;

    NBTType(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    /** The kind of a value as the stand-in keeps it; NBTTagEnd for none. */
    static NBTType of(Object value) {
        if (value instanceof Byte) {
            return NBTTagByte;
        } else if (value instanceof Integer) {
            return NBTTagInt;
        } else if (value instanceof Long) {
            return NBTTagLong;
        } else if (value instanceof Float) {
            return NBTTagFloat;
        } else if (value instanceof Double) {
            return NBTTagDouble;
        } else if (value instanceof String) {
            return NBTTagString;
        } else if (value instanceof List) {
            return NBTTagList;
        } else if (value instanceof Map) {
            return NBTTagCompound;
        }
        return NBTTagEnd;
    }
}
