// Stand-in for net.minecraft 1.20.2 (compile only): a shaped crafting recipe.
package net.minecraft.world.item.crafting;

public class ShapedRecipes implements IRecipe<Object> {
}
