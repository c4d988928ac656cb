// Stand-in for net.minecraft 1.19.2 (RecipeType): a kind of recipe.
package net.minecraft.world.item.crafting;

public class Recipes<T> {
    /** Crafting. */
    public static final Recipes<IRecipe<?>> a = new Recipes<>();
}
