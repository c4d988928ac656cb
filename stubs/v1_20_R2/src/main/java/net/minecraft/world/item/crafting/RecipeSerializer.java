// Stand-in for net.minecraft 1.20.2 (compile only): the network form of a recipe kind.
package net.minecraft.world.item.crafting;

import net.minecraft.network.PacketDataSerializer;

public interface RecipeSerializer<T extends IRecipe<?>> {
    default T a(PacketDataSerializer buffer) {
        return null;
    }

    default void a(PacketDataSerializer buffer, T recipe) {
    }
}
