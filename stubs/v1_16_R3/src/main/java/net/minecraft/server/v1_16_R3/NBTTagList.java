// Stand-in for net.minecraft 1.16.5 (compile only): an NBT list.
package net.minecraft.server.v1_16_R3;

public class NBTTagList {
    public boolean add(NBTTagCompound value) {
        return false;
    }
}
