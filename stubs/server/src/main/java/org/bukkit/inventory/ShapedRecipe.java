// Stand-in for the server API (Bukkit): a crafting recipe with a shape of ingredients.
package org.bukkit.inventory;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Keyed;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;

public class ShapedRecipe implements Recipe, Keyed {
    private final NamespacedKey key;
    private final ItemStack result;
    private String[] rows = new String[0];
    private final Map<Character, Material> ingredients = new HashMap<>();
    private final Map<Character, RecipeChoice> choices = new HashMap<>();

    public ShapedRecipe(NamespacedKey key, ItemStack result) {
        this.key = key;
        this.result = result;
    }

    @Override
    public NamespacedKey getKey() {
        return key;
    }

    public ShapedRecipe shape(String... shape) {
        this.rows = shape.clone();
        return this;
    }

    public ShapedRecipe setIngredient(char symbol, Material ingredient) {
        ingredients.put(symbol, ingredient);
        return this;
    }

    public ShapedRecipe setIngredient(char symbol, RecipeChoice ingredient) {
        choices.put(symbol, ingredient);
        return this;
    }

    public ItemStack getResult() {
        return result;
    }

    public String[] getShape() {
        return rows.clone();
    }

    /** What each symbol of the shape accepts (a plain material as a material choice). */
    public Map<Character, RecipeChoice> getChoiceMap() {
        Map<Character, RecipeChoice> all = new HashMap<>(choices);
        ingredients.forEach((symbol, material) -> all.put(symbol, new RecipeChoice.MaterialChoice(material)));
        return all;
    }
}
