package ia.util;

import org.bukkit.inventory.ItemStack;

/** A recipe made from a single input item: a stonecutter recipe, and the base of the cooking recipes. */
public class SingleInputRecipe extends RecipeHolder2 {
    private final RecipeInput input;

    public SingleInputRecipe(ConfigFile group, String label, String name, ItemStack result, RecipeInput input) {
        super(group, label, name, result);
        this.input = input;
        this.ingredientCount = 1;
    }

    public RecipeInput getInput() {
        return this.input;
    }

    @Override
    public boolean canCraft() {
        return this.input != null && !ItemUtils.isEmpty(this.input.getItem());
    }
}
