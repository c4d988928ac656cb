// Stand-in for net.minecraft 1.19.2 (Tag): an NBT tag.
package net.minecraft.nbt;

public interface NBTBase {
    /** A copy that changes independently. */
    default NBTBase c() {
        // Returns this tag itself, unlike the game, which copies mutable tags.
        return this;
    }
}
