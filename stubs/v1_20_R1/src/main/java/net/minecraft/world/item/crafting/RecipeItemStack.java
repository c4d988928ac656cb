// Stand-in for net.minecraft 1.20.1 (compile only): a recipe ingredient.
package net.minecraft.world.item.crafting;

import net.minecraft.world.item.ItemStack;

public class RecipeItemStack {
    public ItemStack[] a() {
        return null;
    }
}
