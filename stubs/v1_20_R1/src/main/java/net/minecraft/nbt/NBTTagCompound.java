// Stand-in for net.minecraft 1.20.1 (compile only): a compound tag.
package net.minecraft.nbt;

public class NBTTagCompound {
    public NBTTagCompound p(String key) {
        return null;
    }

    public void r(String key) {
    }
}
