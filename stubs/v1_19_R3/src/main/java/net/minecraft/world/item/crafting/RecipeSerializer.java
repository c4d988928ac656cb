// Stand-in for net.minecraft 1.19.4 (compile only): the network reader and writer of a recipe type.
package net.minecraft.world.item.crafting;

import net.minecraft.network.PacketDataSerializer;
import net.minecraft.resources.MinecraftKey;

public interface RecipeSerializer<T extends IRecipe<?>> {
    default T b(MinecraftKey key, PacketDataSerializer buffer) {
        return null;
    }

    default void a(PacketDataSerializer buffer, T recipe) {
    }
}
