// Stand-in for the server API (Bukkit): a grindstone computes its result.
package org.bukkit.event.inventory;

import org.bukkit.event.HandlerList;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

public class PrepareGrindstoneEvent extends InventoryEvent {
    private static final HandlerList handlers = new HandlerList();

    public PrepareGrindstoneEvent(InventoryView transaction) {
        super(transaction);
    }

    public void setResult(ItemStack result) {
        getInventory().setItem(2, result);
    }

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }

    public static HandlerList getHandlerList() {
        return handlers;
    }
}
