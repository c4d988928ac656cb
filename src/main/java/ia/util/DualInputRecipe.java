package ia.util;

import org.bukkit.inventory.ItemStack;

/** A recipe made from two input items, a base and an addition: anvil repairs and smithing. */
public abstract class DualInputRecipe extends RecipeHolder2 {
    public final RecipeInput firstInput;
    public final RecipeInput secondInput;

    protected DualInputRecipe(ConfigFile group, String label, String name, ItemStack result, RecipeInput firstInput, RecipeInput secondInput) {
        super(group, label, name, result);
        this.firstInput = firstInput;
        this.secondInput = secondInput;
        this.ingredientCount = 2;
    }

    @Override
    public boolean canCraft() {
        return this.firstInput != null && this.secondInput != null;
    }
}
