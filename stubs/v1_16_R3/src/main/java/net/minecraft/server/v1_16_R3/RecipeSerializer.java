// Stand-in for net.minecraft 1.16.5 (compile only): a recipe serializer.
package net.minecraft.server.v1_16_R3;

public interface RecipeSerializer<T extends IRecipe<?>> {
    default T a(MinecraftKey key, PacketDataSerializer buffer) {
        return null;
    }

    default void a(PacketDataSerializer buffer, T recipe) {
    }
}
