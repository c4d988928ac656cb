// Stand-in for the server API (Paper): a grindstone computes its result (Paper's own event).
package com.destroystokyo.paper.event.inventory;

import org.bukkit.event.HandlerList;
import org.bukkit.event.inventory.InventoryEvent;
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
