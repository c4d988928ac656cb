package ia.util;

import org.bukkit.inventory.ItemStack;

/** A smithing-table recipe: the base item upgraded with the addition. */
public class SmithingRecipe extends DualInputRecipe {
    public SmithingRecipe(ConfigFile group, String label, String name, ItemStack result, RecipeInput base, RecipeInput addition) {
        super(group, label, name, result, base, addition);
    }
}
