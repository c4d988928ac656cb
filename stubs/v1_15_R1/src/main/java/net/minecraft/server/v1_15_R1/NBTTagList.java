// Stand-in for net.minecraft 1.15.2 (compile only): an NBT list.
package net.minecraft.server.v1_15_R1;

public class NBTTagList {
    /**
     * Always false here; Minecraft returns true once added.
     */
    public boolean add(NBTTagCompound value) {
        return false;
    }
}
