// Stand-in for net.minecraft 1.20.2 (compile only): a recipe with its key.
package net.minecraft.world.item.crafting;

import net.minecraft.resources.MinecraftKey;

public class RecipeHolder<T extends IRecipe<?>> {
    private final MinecraftKey key;
    private final T recipe;

    public RecipeHolder(MinecraftKey key, T recipe) {
        this.key = key;
        this.recipe = recipe;
    }

    public MinecraftKey a() {
        return key;
    }

    public T b() {
        return recipe;
    }
}
