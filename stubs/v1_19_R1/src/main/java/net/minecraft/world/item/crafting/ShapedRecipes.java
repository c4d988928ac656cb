// Stand-in for net.minecraft 1.19.2 (ShapedRecipe): a crafting recipe with a shape.
package net.minecraft.world.item.crafting;

import java.util.List;

import net.minecraft.network.PacketDataSerializer;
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

    /** Writes the recipe's ingredients and result and reads them back (the stand-in's server recipes hold none but their id). */
    public static final RecipeSerializer<ShapedRecipes> SERIALIZER = new RecipeSerializer<>() {
        @Override
        public void a(PacketDataSerializer buffer, ShapedRecipes recipe) {
            // Only the count here; the game writes width, height, group, ingredients and result.
            buffer.d(recipe.ingredients.size());
        }

        @Override
        public ShapedRecipes a(MinecraftKey id, PacketDataSerializer buffer) {
            buffer.readVarInt();
            return new ShapedRecipes(id, List.of(), null);
        }
    };

    @Override
    public RecipeSerializer<?> U_() {
        return SERIALIZER;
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
