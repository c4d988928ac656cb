package ia.util;

import org.bukkit.inventory.ItemStack;

/** A loot entry of a drop collection; its item may be a custom item. */
public class DropEntry extends ItemLootEntry {
    public DropEntry(ItemStack item, double chance, int minAmount, int maxAmount, ItemStack requiredTool) {
        super(item, chance, minAmount, maxAmount, requiredTool);
    }

    public boolean hasCustomItem() {
        return item instanceof CustomItem;
    }

    public CustomItem getCustomItem() {
        return hasCustomItem() ? (CustomItem) item : null;
    }
}
