// Stand-in for net.minecraft 1.19.4 (compile only): a recipe.
package net.minecraft.world.item.crafting;

import java.util.List;

import net.minecraft.resources.MinecraftKey;

public interface IRecipe<C> {
    default MinecraftKey e() {
        return null;
    }

    default RecipeSerializer<?> ai_() {
        return null;
    }

    default List<RecipeItemStack> a() {
        return null;
    }
}
