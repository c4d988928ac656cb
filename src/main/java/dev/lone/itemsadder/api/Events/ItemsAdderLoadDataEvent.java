package dev.lone.itemsadder.api.Events;

import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;
import org.jetbrains.annotations.NotNull;

/**
 * Fired when ItemsAdder has loaded its data (items, blocks, mobs ...).
 */
public class ItemsAdderLoadDataEvent extends Event {
    private static final HandlerList HANDLERS_LIST = new HandlerList();

    public ItemsAdderLoadDataEvent() {
    }

    @Override
    @NotNull
    public HandlerList getHandlers() {
        return HANDLERS_LIST;
    }

    @NotNull
    public static HandlerList getHandlerList() {
        return HANDLERS_LIST;
    }
}
