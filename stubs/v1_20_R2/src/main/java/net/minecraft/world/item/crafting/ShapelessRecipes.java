// Stand-in for net.minecraft 1.20.2 (compile only): a shapeless crafting recipe.
package net.minecraft.world.item.crafting;

public class ShapelessRecipes implements IRecipe<Object> {
}
