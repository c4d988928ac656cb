package ia.util;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public class RecipeIngredient {
    public final IngredientType type;
    public final Material material;
    public final ItemStack itemStack;

    public RecipeIngredient(Material material) {
        this.material = material;
        this.type = IngredientType.MATERIAL;
        this.itemStack = null;
    }

    public RecipeIngredient(ItemStack itemStack, boolean isCustomItem) {
        this.type = isCustomItem ? IngredientType.CUSTOM : IngredientType.ITEMSTACK;
        this.itemStack = itemStack;
        this.material = null;
    }

    public ItemStack toItemStack() {
        switch (this.type) {
            case MATERIAL:
                return new ItemStack(this.material);
            case ITEMSTACK:
            case CUSTOM:
                return this.itemStack;
            default:
                return null;
        }
    }
}
