// Stand-in for net.minecraft 1.19.2: a stack of an item, with its count and NBT.
package net.minecraft.world.item;

import net.minecraft.nbt.NBTTagCompound;

public final class ItemStack {
    private final Item item;
    private int count;
    private NBTTagCompound tag;

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    /** The item. */
    public Item c() {
        return item;
    }

    /** The NBT, or null. */
    public NBTTagCompound u() {
        return tag;
    }

    public void setTag(NBTTagCompound tag) {
        this.tag = tag == null || tag.isEmpty() ? null : tag;
    }

    public int getCount() {
        return count;
    }

    public boolean isEmpty() {
        return count <= 0 || item.getKey().a().equals("air");
    }

    @Override
    public String toString() {
        return count + " " + item + (tag == null ? "" : tag.toString());
    }
}
