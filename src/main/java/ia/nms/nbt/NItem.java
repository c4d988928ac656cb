package ia.nms.nbt;

import dev.lone.LoneLibs.nbt.nbtapi.NBTContainer;
import dev.lone.LoneLibs.nbt.nbtapi.NBTItem;

import org.bukkit.inventory.ItemStack;

/**
 * The NBT of one item stack: read from the stack when created (and by reload()), edited in memory,
 * written back to the same stack by save().
 */
public class NItem extends NCompound {
    private final ItemStack item;

    public NItem(ItemStack item) {
        super(new NBTItem(item));
        this.item = item;
    }

    public static boolean hasNbt(ItemStack item) {
        return item != null && new NBTItem(item).hasNBTData();
    }

    /** The stack an item compound ({id, Count, tag}) stands for, or null if it is not one. */
    public static ItemStack fromCompound(Object compound) {
        if (!(compound instanceof NCompound)) {
            return null;
        }
        return NBTItem.convertNBTtoItem(((NCompound) compound).handle);
    }

    /** The stack this NBT belongs to, with this NBT written to it. */
    public ItemStack getItem() {
        save();
        return item;
    }

    public boolean hasTag(String key) {
        return hasKey(key);
    }

    public void removeTag(String key) {
        removeKey(key);
    }

    public Object getValue(String key) {
        return getTag(key);
    }

    public void setBoolean(String key, boolean value) {
        handle.setBoolean(key, value);
    }

    /** Sets the display name, in the NBT's own text form. */
    public void setName(String name) {
        getOrCreateCompound("display").setString("Name", name);
    }

    public void mergeCompound(NItem other) {
        merge(other);
    }

    /** Merges tags given in their text form ({key: value, ...}). */
    public void mergeNbt(String nbt) {
        handle.mergeCompound(new NBTContainer(nbt));
    }

    /** Takes the NBT of another stack (a changed copy of this one) in place of this one's; save() writes it. */
    public void updateFrom(ItemStack other) {
        if (other != null) {
            handle = new NBTItem(other);
        }
    }

    public void save() {
        ((NBTItem) handle).applyNBT(item);
    }

    /** Reads the stack's NBT again, dropping unsaved changes. */
    public void reload() {
        handle = new NBTItem(item);
    }
}
