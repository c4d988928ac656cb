// Stand-in for net.minecraft 1.16.5 (compile only): a recipe.
package net.minecraft.server.v1_16_R3;

import java.util.List;

public interface IRecipe<C> {
    default MinecraftKey getKey() {
        return null;
    }

    default RecipeSerializer<?> getRecipeSerializer() {
        return null;
    }

    default List<RecipeItemStack> a() {
        return null;
    }
}
