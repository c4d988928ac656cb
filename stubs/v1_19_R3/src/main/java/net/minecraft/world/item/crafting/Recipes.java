// Stand-in for net.minecraft 1.19.4 (compile only): a recipe type.
package net.minecraft.world.item.crafting;

public interface Recipes<T extends IRecipe<?>> {
    Recipes<?> a = null;
}
