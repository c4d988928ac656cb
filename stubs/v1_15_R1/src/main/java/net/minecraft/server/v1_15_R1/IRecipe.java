// Stand-in for net.minecraft 1.15.2 (compile only): a recipe.
package net.minecraft.server.v1_15_R1;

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
