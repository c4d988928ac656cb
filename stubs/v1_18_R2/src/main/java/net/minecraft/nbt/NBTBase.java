// Stand-in for net.minecraft 1.18.2 (compile only): an NBT value.
package net.minecraft.nbt;

public interface NBTBase {
}
