// Stand-in for net.minecraft 1.17.1 (compile only): an NBT compound.
package net.minecraft.nbt;

public class NBTTagCompound implements NBTBase {
    /**
     * Stores nothing in this stub, unlike the real compound, which keeps the value.
     */
    public void setInt(String key, int value) {
    }

    public void setString(String key, String value) {
    }

    public void setByte(String key, byte value) {
    }

    public void setBoolean(String key, boolean value) {
    }

    public NBTBase set(String key, NBTBase value) {
        return null;
    }

    public NBTTagCompound p(String key) {
        return null;
    }

    public void remove(String key) {
    }
}
