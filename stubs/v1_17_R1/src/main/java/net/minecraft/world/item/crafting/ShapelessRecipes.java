// Stand-in for net.minecraft 1.17.1 (compile only): a shapeless crafting recipe.
package net.minecraft.world.item.crafting;

public class ShapelessRecipes implements IRecipe<Object> {
}
