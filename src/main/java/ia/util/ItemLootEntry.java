package ia.util;

import org.bukkit.inventory.ItemStack;

/** One item a drop table may drop: how likely (percent), how many, and the tool it needs (null: any). */
public class ItemLootEntry {
    protected final ItemStack item;
    protected final double chance;
    protected final int minAmount;
    protected final int maxAmount;
    protected final ItemStack requiredTool;

    public ItemLootEntry(ItemStack item, double chance, int minAmount, int maxAmount, ItemStack requiredTool) {
        this.item = item;
        this.chance = chance;
        this.minAmount = minAmount;
        this.maxAmount = Math.max(minAmount, maxAmount);
        this.requiredTool = requiredTool;
    }

    public double getChance() {
        return chance;
    }

    /** A new stack of the item: a random amount between the bounds, or the most. */
    public ItemStack rollStack(boolean randomAmount) {
        ItemStack stack = item instanceof CustomItemStack ? ((CustomItemStack) item).toItemStack() : item.clone();
        stack.setAmount(randomAmount ? TextUtils.randomBetween(minAmount, maxAmount) : maxAmount);
        return stack;
    }

    /** Like rollStack, for something broken or killed with the tool: none of it without the required tool. */
    public ItemStack rollStackFor(ItemStack tool, boolean randomAmount) {
        ItemStack stack = rollStack(randomAmount);
        if (requiredTool != null && !isRequiredTool(tool)) {
            stack.setAmount(0);
        }
        return stack;
    }

    private boolean isRequiredTool(ItemStack tool) {
        if (tool == null) {
            return false;
        }
        if (requiredTool instanceof CustomItemStack) {
            return ((CustomItemStack) requiredTool).matches(tool);
        }
        return tool.getType() == requiredTool.getType() && !CustomItemStack.isCustomItem(tool);
    }
}
