// Stand-in for net.minecraft 1.20.1 (compile only): the network form of a recipe kind.
package net.minecraft.world.item.crafting;

import net.minecraft.network.PacketDataSerializer;
import net.minecraft.resources.MinecraftKey;

public interface RecipeSerializer<T extends IRecipe> {
    default T a(MinecraftKey key, PacketDataSerializer buffer) {
        return null;
    }

    default void a(PacketDataSerializer buffer, T recipe) {
    }
}
