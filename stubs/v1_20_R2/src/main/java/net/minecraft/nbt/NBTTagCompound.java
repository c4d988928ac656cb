// Stand-in for net.minecraft 1.20.2 (compile only): a compound tag.
package net.minecraft.nbt;

public class NBTTagCompound {
    public boolean e(String key) {
        return false;
    }

    public NBTTagCompound p(String key) {
        return null;
    }

    public void r(String key) {
    }
}
