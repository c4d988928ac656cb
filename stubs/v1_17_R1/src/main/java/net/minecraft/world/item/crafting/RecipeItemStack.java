// Stand-in for net.minecraft 1.17.1 (compile only): a recipe ingredient.
package net.minecraft.world.item.crafting;

import net.minecraft.world.item.ItemStack;

public class RecipeItemStack {
    public ItemStack[] a() {
        return new ItemStack[0];
    }
}
