/*
 * Event for furniture that has been placed, carrying the spawned Bukkit entity and its behavior
 * object through the furniture base class. It keeps its own handler list, so its listeners are
 * registered apart from those of the place event.
 */
package dev.lone.itemsadder.api.Events;

import ia.util.CustomItemStack;
import ia.util.FurnitureBehavior;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.HandlerList;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class FurniturePlaceSuccessEvent extends FurnitureEvent {
    private static final HandlerList HANDLERS_LIST = new HandlerList();

    public FurniturePlaceSuccessEvent(Player player, Entity bukkitEntity, FurnitureBehavior internal) {
        super(player, bukkitEntity, internal);
    }

    @Override
    @Nullable
    public String getNamespacedID() {
        // Reads the ID straight from the behavior's item cast to CustomItemStack, replacing the
        // base class lookup.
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
