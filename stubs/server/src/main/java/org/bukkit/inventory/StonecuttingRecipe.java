// Stand-in for the server API (Bukkit): a stonecutter recipe, one input cut into the result.
package org.bukkit.inventory;

import org.bukkit.Keyed;
import org.bukkit.NamespacedKey;

public class StonecuttingRecipe implements Recipe, Keyed {
    private final NamespacedKey key;
    private final ItemStack result;
    private final RecipeChoice input;

    public StonecuttingRecipe(NamespacedKey key, ItemStack result, RecipeChoice input) {
        this.key = key;
        this.result = result;
        this.input = input;
    }

    @Override
    public NamespacedKey getKey() {
        return key;
    }
}
