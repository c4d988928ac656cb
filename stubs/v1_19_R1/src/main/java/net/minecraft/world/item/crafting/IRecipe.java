// Stand-in for net.minecraft 1.19.2 (Recipe): a recipe.
package net.minecraft.world.item.crafting;

import java.util.List;

import net.minecraft.resources.MinecraftKey;

public interface IRecipe<C> {
    /** The id. */
    default MinecraftKey f() {
        return null;
    }

    /** The serializer. */
    default RecipeSerializer<?> U_() {
        return null;
    }

    /** The ingredients. */
    default List<RecipeItemStack> a() {
        return List.of();
    }
}
