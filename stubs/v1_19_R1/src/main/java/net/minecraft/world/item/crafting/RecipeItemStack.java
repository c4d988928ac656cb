// Stand-in for net.minecraft 1.19.2 (Ingredient): the items a recipe slot accepts.
package net.minecraft.world.item.crafting;

import net.minecraft.world.item.ItemStack;

public class RecipeItemStack {
    private final ItemStack[] items;

    public RecipeItemStack(ItemStack... items) {
        this.items = items;
    }

    /** The items. */
    public ItemStack[] a() {
        return items;
    }
}
