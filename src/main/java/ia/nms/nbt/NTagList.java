package ia.nms.nbt;

import dev.lone.LoneLibs.nbt.nbtapi.NBTCompound;
import dev.lone.LoneLibs.nbt.nbtapi.NBTCompoundList;
import dev.lone.LoneLibs.nbt.nbtapi.NBTContainer;
import dev.lone.LoneLibs.nbt.nbtapi.NBTList;
import dev.lone.LoneLibs.nbt.nbtapi.NBTType;

import java.util.List;

/** A list tag of strings or of compounds, read and written in place in the compound that holds it. */
public class NTagList {
    /**
     * Exactly one of these is non-null, fixed in the constructor, and every method branches on
     * compounds != null.
     */
    private final NBTList<String> strings;
    private final NBTCompoundList compounds;

    /**
     * Any type other than NBTTagCompound is opened as a string list.
     */
    NTagList(NBTCompound owner, String key, NBTType type) {
        if (type == NBTType.NBTTagCompound) {
            this.compounds = owner.getCompoundList(key);
            this.strings = null;
        } else {
            this.strings = owner.getStringList(key);
            this.compounds = null;
        }
    }

    /** What an existing list holds, judged from its first element (strings if it is empty). */
    static NBTType kindOf(NBTCompound owner, String key) {
        NBTType elementType = owner.getListType(key);
        return elementType == NBTType.NBTTagCompound ? NBTType.NBTTagCompound : NBTType.NBTTagString;
    }

    public int size() {
        return compounds != null ? compounds.size() : strings.size();
    }

    /** The element at index: a String, or an NCompound in a list of compounds. */
    public Object get(int index) {
        if (compounds != null) {
            // Each call returns a new NCompound wrapper around the element.
            return new NCompound(compounds.get(index));
        }
        return strings.get(index);
    }

    /** The compound at index; out of range (or in a list of strings) a new empty one that belongs to no list. */
    public NCompound getCompound(int index) {
        if (compounds != null && index >= 0 && index < compounds.size()) {
            return new NCompound(compounds.get(index));
        }
        return new NCompound(new NBTContainer("{}"));
    }

    /** The string at index, or null if there is none there. */
    public String getString(int index) {
        if (strings == null || index < 0 || index >= strings.size()) {
            return null;
        }
        return strings.get(index);
    }

    public void add(Object value) {
        if (compounds != null) {
            // In a compound list, a value that is not an NCompound throws ClassCastException. A
            // string list stores String.valueOf(value), so null is stored as "null".
            compounds.add(((NCompound) value).handle);
        } else {
            strings.add(String.valueOf(value));
        }
    }

    public void addString(String value) {
        add(value);
    }

    /** Replaces the element at index; at or past the end it is appended. */
    public void set(int index, Object value) {
        // A negative index is not caught here and goes on to the underlying list.
        if (index >= size()) {
            add(value);
        } else if (compounds != null) {
            compounds.set(index, ((NCompound) value).handle);
        } else {
            strings.set(index, String.valueOf(value));
        }
    }

    public void setString(int index, String value) {
        set(index, value);
    }
}
