// Stand-in for net.minecraft 1.18.2 (compile only): a recipe kind.
package net.minecraft.world.item.crafting;

public interface Recipes<T extends IRecipe<?>> {
    Recipes<?> a = null;
}
