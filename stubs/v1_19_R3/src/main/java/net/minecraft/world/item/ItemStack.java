// Stand-in for net.minecraft 1.19.4 (compile only): an item stack.
package net.minecraft.world.item;

import net.minecraft.nbt.NBTTagCompound;

public class ItemStack {
    public Item c() {
        return null;
    }

    public NBTTagCompound u() {
        return null;
    }
}
