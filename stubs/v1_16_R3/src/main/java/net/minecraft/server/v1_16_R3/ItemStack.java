// Stand-in for net.minecraft 1.16.5 (compile only): a stack of items.
package net.minecraft.server.v1_16_R3;

public class ItemStack {
    public NBTTagCompound getTag() {
        return null;
    }
}
