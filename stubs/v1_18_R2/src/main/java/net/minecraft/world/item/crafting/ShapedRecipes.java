// Stand-in for net.minecraft 1.18.2 (compile only): a shaped crafting recipe.
package net.minecraft.world.item.crafting;

public class ShapedRecipes implements IRecipe<Object> {
}
