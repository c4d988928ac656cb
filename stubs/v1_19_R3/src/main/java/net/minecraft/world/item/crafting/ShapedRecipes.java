// Stand-in for net.minecraft 1.19.4 (compile only): a shaped crafting recipe.
package net.minecraft.world.item.crafting;

public class ShapedRecipes implements IRecipe<Object> {
}
