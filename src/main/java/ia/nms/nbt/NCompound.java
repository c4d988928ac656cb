package ia.nms.nbt;

import dev.lone.LoneLibs.nbt.nbtapi.NBTCompound;
import dev.lone.LoneLibs.nbt.nbtapi.NBTType;

import java.util.Set;

/** A compound tag: named values and nested compounds and lists, read and written in place. */
public class NCompound {
    NBTCompound handle;

    NCompound(NBTCompound handle) {
        this.handle = handle;
    }

    public boolean hasKey(String key) {
        return handle.hasKey(key);
    }

    public void removeKey(String key) {
        handle.removeKey(key);
    }

    public Set<String> getKeys() {
        return handle.getKeys();
    }

    /** The nested compound under key, or null if there is none. */
    public NCompound getCompound(String key) {
        NBTCompound compound = handle.getCompound(key);
        return compound == null ? null : new NCompound(compound);
    }

    public NCompound getOrCreateCompound(String key) {
        return new NCompound(handle.getOrCreateCompound(key));
    }

    /** The string under key, or null if there is none. */
    public String getString(String key) {
        return handle.getString(key);
    }

    public int getInteger(String key) {
        return handle.getInteger(key);
    }

    public int getInt(String key) {
        return getInteger(key);
    }

    public double getDouble(String key) {
        return handle.getDouble(key);
    }

    public boolean getBoolean(String key) {
        return handle.getBoolean(key);
    }

    public void setString(String key, String value) {
        handle.setString(key, value);
    }

    public void set(String key, String value) {
        handle.setString(key, value);
    }

    public void set(String key, int value) {
        handle.setInteger(key, value);
    }

    public void set(String key, long value) {
        handle.setLong(key, value);
    }

    public void set(String key, double value) {
        handle.setDouble(key, value);
    }

    /** Puts a value as getTag returns it; null removes the key. */
    public void set(String key, Object value) {
        if (value == null) {
            handle.removeKey(key);
        } else if (value instanceof String) {
            handle.setString(key, (String) value);
        } else if (value instanceof Integer) {
            handle.setInteger(key, (Integer) value);
        } else if (value instanceof Long) {
            handle.setLong(key, (Long) value);
        } else if (value instanceof Double) {
            handle.setDouble(key, (Double) value);
        } else if (value instanceof Float) {
            handle.setFloat(key, (Float) value);
        } else if (value instanceof Byte) {
            handle.setByte(key, (Byte) value);
        } else if (value instanceof Boolean) {
            handle.setBoolean(key, (Boolean) value);
        } else if (value instanceof NCompound) {
            handle.removeKey(key);
            handle.getOrCreateCompound(key).mergeCompound(((NCompound) value).handle);
        } else {
            throw new IllegalArgumentException("Not an NBT value: " + value.getClass().getName());
        }
    }

    /** The value under key: a number, a string, an NCompound or an NTagList; null if there is none. */
    public Object getTag(String key) {
        NBTType type = handle.getType(key);
        switch (type) {
            case NBTTagByte:
                return handle.getByte(key);
            case NBTTagInt:
                return handle.getInteger(key);
            case NBTTagLong:
                return handle.getLong(key);
            case NBTTagFloat:
                return handle.getFloat(key);
            case NBTTagDouble:
                return handle.getDouble(key);
            case NBTTagString:
                return handle.getString(key);
            case NBTTagCompound:
                return getCompound(key);
            case NBTTagList:
                return new NTagList(handle, key, NTagList.kindOf(handle, key));
            default:
                return null;
        }
    }

    /** The list under key, of tags of the given kind, or null if there is none. */
    public NTagList getList(String key, NBTType type) {
        if (handle.getType(key) != NBTType.NBTTagList) {
            return null;
        }
        return new NTagList(handle, key, type);
    }

    /** The list under key, created empty if there is none. */
    public NTagList getOrCreateList(String key, NBTType type) {
        return new NTagList(handle, key, type);
    }

    /** Copies the other compound's tags into this one (nested compounds are merged). */
    public void merge(NCompound other) {
        if (other != null) {
            handle.mergeCompound(other.handle);
        }
    }

    @Override
    public String toString() {
        return handle.toString();
    }
}
