// Stand-in for net.minecraft 1.19.2 (ShapedRecipe): a crafting recipe with a shape.
package net.minecraft.world.item.crafting;

import java.util.List;

import net.minecraft.resources.MinecraftKey;
import net.minecraft.world.item.ItemStack;

public class ShapedRecipes implements IRecipe<Object> {
    private final MinecraftKey id;
    private final List<RecipeItemStack> ingredients;
    private final ItemStack result;

    public ShapedRecipes(MinecraftKey id, List<RecipeItemStack> ingredients, ItemStack result) {
        this.id = id;
        this.ingredients = ingredients;
        this.result = result;
    }

    @Override
    public MinecraftKey f() {
        return id;
    }

    @Override
    public List<RecipeItemStack> a() {
        return ingredients;
    }
}
