// Stand-in for net.minecraft 1.18.2 (compile only): an item stack.
package net.minecraft.world.item;

import net.minecraft.nbt.NBTTagCompound;

public class ItemStack {
    public NBTTagCompound t() {
        return null;
    }
}
