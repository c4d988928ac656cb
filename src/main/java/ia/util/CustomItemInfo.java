package ia.util;

import org.bukkit.inventory.ItemStack;

/** What a stack is, as far as ItemsAdder is concerned: one of its items, and maybe one that places a custom block. */
public class CustomItemInfo {
    private final CustomItemStack customItem;
    private final boolean itemsAdder;

    public CustomItemInfo(ItemStack stack) {
        this.itemsAdder = CustomItemStack.isCustomItem(stack);
        this.customItem = itemsAdder ? PluginInstance.getInstance().getCustomItem(stack) : null;
    }

    public boolean isItemsAdder() {
        return itemsAdder;
    }

    public boolean isCustomBlock() {
        return customItem instanceof CustomBlock;
    }
}
