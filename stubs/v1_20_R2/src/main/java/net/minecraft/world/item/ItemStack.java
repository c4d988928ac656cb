// Stand-in for net.minecraft 1.20.2 (compile only): an item stack.
package net.minecraft.world.item;

import net.minecraft.nbt.NBTTagCompound;

public class ItemStack {
    public Item d() {
        return null;
    }

    public NBTTagCompound v() {
        return null;
    }
}
