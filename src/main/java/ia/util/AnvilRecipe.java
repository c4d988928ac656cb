package ia.util;

import org.bukkit.inventory.ItemStack;

/** An anvil recipe: the base item repaired (or changed) with the addition. */
public class AnvilRecipe extends DualInputRecipe {
    public AnvilRecipe(ConfigFile group, String label, String name, ItemStack result, RecipeInput base, RecipeInput addition) {
        super(group, label, name, result, base, addition);
    }

    public ItemStack getBase() {
        return this.firstInput.getItem();
    }

    public ItemStack getAddition() {
        return this.secondInput.getItem();
    }
}
