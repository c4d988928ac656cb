// Stand-in for net.minecraft 1.17.1 (compile only): writes and reads a recipe kind.
package net.minecraft.world.item.crafting;

import net.minecraft.network.PacketDataSerializer;
import net.minecraft.resources.MinecraftKey;

public interface RecipeSerializer<T extends IRecipe<?>> {
    default void a(PacketDataSerializer buffer, T recipe) {
    }

    default T a(MinecraftKey key, PacketDataSerializer buffer) {
        return null;
    }
}
