// Stand-in for net.minecraft 1.19.4 (compile only): a shapeless crafting recipe.
package net.minecraft.world.item.crafting;

public class ShapelessRecipes implements IRecipe<Object> {
}
