// Stand-in for the server API (Bukkit): a player drags an item over slots of an open inventory view.
package org.bukkit.event.inventory;

import java.util.Map;
import java.util.Set;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.HandlerList;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

public class InventoryDragEvent extends InventoryEvent implements Cancellable {
    private static final HandlerList handlers = new HandlerList();
    private final HumanEntity whoClicked;
    private final ItemStack cursor;
    private final ItemStack oldCursor;
    private final Map<Integer, ItemStack> newItems;
    private final Set<Integer> rawSlots;
    private final Set<Integer> inventorySlots;
    private boolean cancelled;

    public InventoryDragEvent(InventoryView transaction, HumanEntity whoClicked, ItemStack cursor, ItemStack oldCursor,
            Map<Integer, ItemStack> newItems, Set<Integer> rawSlots, Set<Integer> inventorySlots) {
        super(transaction);
        this.whoClicked = whoClicked;
        this.cursor = cursor;
        this.oldCursor = oldCursor;
        this.newItems = newItems;
        this.rawSlots = rawSlots;
        this.inventorySlots = inventorySlots;
    }

    public HumanEntity getWhoClicked() {
        return whoClicked;
    }

    public ItemStack getCursor() {
        return cursor;
    }

    public ItemStack getOldCursor() {
        return oldCursor;
    }

    public Map<Integer, ItemStack> getNewItems() {
        return newItems;
    }

    public Set<Integer> getRawSlots() {
        return rawSlots;
    }

    public Set<Integer> getInventorySlots() {
        return inventorySlots;
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void setCancelled(boolean cancel) {
        this.cancelled = cancel;
    }

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }

    public static HandlerList getHandlerList() {
        return handlers;
    }
}
