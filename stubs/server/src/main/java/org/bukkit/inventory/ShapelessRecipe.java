// Stand-in for the server API (Bukkit): a crafting recipe whose ingredients go in any slot.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Keyed;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;

public class ShapelessRecipe implements Recipe, Keyed {
    private final NamespacedKey key;
    private final ItemStack result;
    private final List<Material> ingredients = new ArrayList<>();
    private final List<RecipeChoice> choices = new ArrayList<>();

    public ShapelessRecipe(NamespacedKey key, ItemStack result) {
        this.key = key;
        this.result = result;
    }

    @Override
    public NamespacedKey getKey() {
        return key;
    }

    public ShapelessRecipe addIngredient(Material ingredient) {
        ingredients.add(ingredient);
        return this;
    }

    public ShapelessRecipe addIngredient(RecipeChoice ingredient) {
        choices.add(ingredient);
        return this;
    }

    public ItemStack getResult() {
        return result;
    }

    /** What each ingredient accepts (a plain material as a material choice). */
    public List<RecipeChoice> getChoiceList() {
        List<RecipeChoice> all = new ArrayList<>(choices);
        ingredients.forEach(material -> all.add(new RecipeChoice.MaterialChoice(material)));
        return all;
    }
}
