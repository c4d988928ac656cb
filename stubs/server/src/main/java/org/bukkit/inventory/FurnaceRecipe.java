// Stand-in for the server API (Bukkit): a furnace recipe, one input cooked into the result.
package org.bukkit.inventory;

import org.bukkit.Keyed;
import org.bukkit.NamespacedKey;

public class FurnaceRecipe implements Recipe, Keyed {
    private final NamespacedKey key;
    private final ItemStack result;
    private final RecipeChoice input;

    public FurnaceRecipe(NamespacedKey key, ItemStack result, RecipeChoice input, float experience, int cookingTime) {
        this.key = key;
        this.result = result;
        this.input = input;
    }

    @Override
    public NamespacedKey getKey() {
        return key;
    }
}
