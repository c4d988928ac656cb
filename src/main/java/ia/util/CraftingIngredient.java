package ia.util;

import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.RecipeChoice;

/** One ingredient of a crafting-table recipe: its symbol in the shape and what the Bukkit recipe accepts there. */
public class CraftingIngredient extends RecipeIngredient {
    private final char symbol;
    public final RecipeChoice choice;

    public CraftingIngredient(char symbol, ItemStack item, boolean isCustomItem) {
        super(item, isCustomItem);
        this.symbol = symbol;
        // a custom item is only matched exactly, a vanilla one by its material
        this.choice = isCustomItem ? new RecipeChoice.ExactChoice(item) : new RecipeChoice.MaterialChoice(item.getType());
    }

    public char getSymbol() {
        return this.symbol;
    }
}
