// Stand-in for net.minecraft 1.19.2: writes a kind of recipe to packets and reads it back.
package net.minecraft.world.item.crafting;

import net.minecraft.network.PacketDataSerializer;
import net.minecraft.resources.MinecraftKey;

public interface RecipeSerializer<T extends IRecipe<?>> {
    /** Writes the recipe. */
    default void a(PacketDataSerializer buffer, T recipe) {
    }

    /** Reads a recipe. */
    default T a(MinecraftKey id, PacketDataSerializer buffer) {
        return null;
    }
}
