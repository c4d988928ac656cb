// Stand-in for net.minecraft 1.17.1 (compile only): a recipe.
package net.minecraft.world.item.crafting;

import java.util.List;

import net.minecraft.resources.MinecraftKey;

public interface IRecipe<C> {
    default MinecraftKey getKey() {
        return null;
    }

    default RecipeSerializer<?> T_() {
        return null;
    }

    default List<RecipeItemStack> a() {
        return null;
    }
}
