// Stand-in for net.minecraft 1.20.2 (compile only): a recipe kind.
package net.minecraft.world.item.crafting;

public class Recipes<T extends IRecipe<?>> {
    public static Recipes<?> a;
}
