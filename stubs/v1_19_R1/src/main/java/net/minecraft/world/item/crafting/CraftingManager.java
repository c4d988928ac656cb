// Stand-in for net.minecraft 1.19.2 (RecipeManager): the server's recipes, by kind and id.
package net.minecraft.world.item.crafting;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import it.unimi.dsi.fastutil.objects.Object2ObjectLinkedOpenHashMap;
import net.minecraft.resources.MinecraftKey;

public class CraftingManager {
    /** The recipes of each kind, by id. */
    public Map<Recipes<?>, Object2ObjectLinkedOpenHashMap<MinecraftKey, IRecipe<?>>> c = new HashMap<>();

    public CraftingManager() {
        c.put(Recipes.a, new Object2ObjectLinkedOpenHashMap<>());
    }

    /** The recipe of the id. */
    public Optional<? extends IRecipe<?>> a(MinecraftKey id) {
        for (Object2ObjectLinkedOpenHashMap<MinecraftKey, IRecipe<?>> recipes : c.values()) {
            if (recipes.containsKey(id)) {
                return Optional.of(recipes.get(id));
            }
        }
        return Optional.empty();
    }

    /** Adds a crafting recipe. */
    public void addRecipe(IRecipe<?> recipe) {
        c.get(Recipes.a).putAndMoveToLast(recipe.f(), recipe);
    }

    public boolean removeRecipe(MinecraftKey id) {
        boolean removed = false;
        for (Object2ObjectLinkedOpenHashMap<MinecraftKey, IRecipe<?>> recipes : c.values()) {
            removed |= recipes.remove(id) != null;
        }
        return removed;
    }
}
