/*
 * Cancellable event for a player placing furniture. It carries only the behavior object, not a
 * Bukkit entity, and its cancel flag starts false and changes only through setCancelled.
 */
package dev.lone.itemsadder.api.Events;

import ia.util.CustomItemStack;
import ia.util.FurnitureBehavior;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.HandlerList;
import org.bukkit.event.player.PlayerEvent;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class FurniturePlaceEvent extends PlayerEvent implements Cancellable {
    /**
     * This handler list is separate from the other furniture events' lists, so listeners
     * registered for this type receive only this event.
     */
    private static final HandlerList HANDLERS_LIST = new HandlerList();
    final FurnitureBehavior internal;
    private boolean isCancelled;

    public FurniturePlaceEvent(Player player, FurnitureBehavior internal) {
        super(player);
        this.internal = internal;
        this.isCancelled = false;
    }

    @Override
    public boolean isCancelled() {
        return isCancelled;
    }

    @Override
    public void setCancelled(boolean b) {
        isCancelled = b;
    }

    @Nullable
    public String getNamespacedID() {
        // Reads the ID from the behavior's item, cast to CustomItemStack.
        return ((CustomItemStack) internal.item).namespacedId;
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
