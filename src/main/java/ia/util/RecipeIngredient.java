/*
 * Describes one recipe ingredient as either a bare material or a stored item stack marked custom
 * or plain, and decides whether a given stack can fill it. Each constructor fixes the type and
 * leaves the field that type does not use as null, so toItemStack, isEmpty and matches all branch
 * on type before touching either field.
 */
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

    /**
     * A material ingredient yields a new one-item stack on each call, while the other two types
     * return the stored stack itself.
     */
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

    public boolean isCustomItem() {
        return this.type == IngredientType.CUSTOM;
    }

    /** Numeric id of the custom item this ingredient asks for, or null. */
    public Integer getCustomItemId() {
        if (!isCustomItem()) {
            return null;
        }
        // A CustomItemStack carries its id in a field; any other stack is read through
        // CustomItemStack.getNumericId.
        if (this.itemStack instanceof CustomItemStack) {
            return ((CustomItemStack) this.itemStack).numericId;
        }
        return CustomItemStack.getNumericId(this.itemStack);
    }

    public boolean isEmpty() {
        // A material ingredient counts as empty when its material is null or air; the stack types
        // defer to ItemUtils.isEmpty.
        if (this.type == IngredientType.MATERIAL) {
            return this.material == null || this.material.isAir();
        }
        return ItemUtils.isEmpty(this.itemStack);
    }

    /** Whether the stack can be used as this ingredient; a plain material never matches a custom item. */
    public boolean matches(ItemStack item) {
        if (ItemUtils.isEmpty(item) || isEmpty()) {
            return false;
        }
        switch (this.type) {
            case MATERIAL:
                return item.getType() == this.material && !CustomItemStack.isCustomItem(item);
            case CUSTOM:
                return CustomItemStack.sameNamespacedId(this.itemStack, item);
            default:
                // Plain stacks use isSimilar, which compares type and meta but not amount, so a
                // stack of 5 can fill an ingredient stored as 1.
                return this.itemStack.isSimilar(item);
        }
    }
}
