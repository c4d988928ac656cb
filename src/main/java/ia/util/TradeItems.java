/*
 * Holds an offered item, the item it costs, and how many times the trade can be used.
 */
package ia.util;

import org.bukkit.inventory.ItemStack;

public class TradeItems {
    public final ItemStack itemStack;
    public final ItemStack cost;
    public final int maxUses;

    public TradeItems(ItemStack itemStack, ItemStack cost, int maxUses) {
        this.itemStack = itemStack;
        this.cost = cost;
        this.maxUses = maxUses;
    }
}
