// Stand-in for net.minecraft 1.19.3 (compile only): an NBT compound tag.
package net.minecraft.nbt;

public class NBTTagCompound {
    public NBTTagCompound p(String key) {
        return null;
    }

    public void r(String key) {
    }
}
