// Stand-in for net.minecraft 1.16.5 (compile only): an NBT compound.
package net.minecraft.server.v1_16_R3;

public class NBTTagCompound {
    public void setString(String key, String value) {
    }

    public void setByte(String key, byte value) {
    }

    public void setInt(String key, int value) {
    }

    public void set(String key, NBTTagCompound value) {
    }

    public void set(String key, NBTTagList value) {
    }

    public NBTTagCompound getCompound(String key) {
        return null;
    }

    public void remove(String key) {
    }
}
