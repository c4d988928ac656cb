// Stand-in for net.minecraft 1.17.1 (compile only): an NBT value.
package net.minecraft.nbt;

public interface NBTBase {
}
