// Stand-in for net.minecraft 1.17.1 (compile only): an NBT list.
package net.minecraft.nbt;

public class NBTTagList implements NBTBase {
    /**
     * Adds nothing and gives false in this stub, unlike the real list.
     */
    public boolean add(NBTBase value) {
        return false;
    }
}
