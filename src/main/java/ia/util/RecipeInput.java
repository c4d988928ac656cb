package ia.util;

import org.bukkit.inventory.ItemStack;

/** The item that goes in one input slot of a furnace, stonecutter, anvil or smithing recipe. */
public class RecipeInput {
    private final ItemStack item;

    public RecipeInput(ItemStack item) {
        this.item = item;
    }

    public ItemStack getItem() {
        return this.item;
    }

    /** Whether the stack fits this input: the same custom item, or the same material when it is not custom. */
    public boolean matches(ItemStack stack) {
        if (ItemUtils.isEmpty(stack) || ItemUtils.isEmpty(this.item)) {
            return false;
        }
        if (CustomItemStack.isCustomItem(this.item) || this.item instanceof CustomItemStack) {
            return CustomItemStack.sameNamespacedId(this.item, stack);
        }
        return stack.getType() == this.item.getType() && !CustomItemStack.isCustomItem(stack);
    }
}
