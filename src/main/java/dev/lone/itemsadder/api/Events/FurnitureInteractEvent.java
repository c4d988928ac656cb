package dev.lone.itemsadder.api.Events;

import ia.util.FurnitureBehavior;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.HandlerList;
import org.jetbrains.annotations.NotNull;

/** A player right-clicks a placed furniture; cancelling stops what the click would do. */
public class FurnitureInteractEvent extends FurnitureEvent implements Cancellable {
    private static final HandlerList HANDLERS_LIST = new HandlerList();
    private boolean isCancelled;

    public FurnitureInteractEvent(Player player, Entity bukkitEntity, FurnitureBehavior internal) {
        super(player, bukkitEntity, internal);
    }

    @Override
    public boolean isCancelled() {
        return isCancelled;
    }

    @Override
    public void setCancelled(boolean b) {
        isCancelled = b;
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
