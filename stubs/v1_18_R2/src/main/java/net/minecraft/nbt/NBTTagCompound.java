// Stand-in for net.minecraft 1.18.2 (compile only): an NBT compound.
package net.minecraft.nbt;

public class NBTTagCompound implements NBTBase {
    public void a(String key, int value) {
    }

    public void a(String key, String value) {
    }

    public void a(String key, byte value) {
    }

    public void a(String key, boolean value) {
    }

    public NBTBase a(String key, NBTBase value) {
        return null;
    }

    public NBTTagCompound p(String key) {
        return null;
    }

    public void r(String key) {
    }
}
