// Stand-in for net.minecraft 1.20.2 (compile only): a recipe.
package net.minecraft.world.item.crafting;

import java.util.List;

public interface IRecipe<C> {
    default RecipeSerializer<?> an_() {
        return null;
    }

    default List<RecipeItemStack> a() {
        return null;
    }
}
