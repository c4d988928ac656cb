// Stand-in for the server API (Bukkit): a block (a hopper) moves an item from one inventory to another.
package org.bukkit.event.inventory;

import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;
import org.bukkit.inventory.Inventory;

public class InventoryMoveItemEvent extends Event {
    private static final HandlerList handlers = new HandlerList();
    private final Inventory destination;

    public InventoryMoveItemEvent(Inventory destination) {
        this.destination = destination;
    }

    public Inventory getDestination() {
        return destination;
    }

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }

    public static HandlerList getHandlerList() {
        return handlers;
    }
}
