// Stand-in for net.minecraft 1.18.2 (compile only): a shapeless crafting recipe.
package net.minecraft.world.item.crafting;

public class ShapelessRecipes implements IRecipe<Object> {
}
