/*
 * Abstract base for player events about a furniture entity in the world, holding the Bukkit entity
 * and its behavior object for subclasses. The furniture wrapper is not stored: it is looked up
 * from the entity on each getFurniture call.
 */
package dev.lone.itemsadder.api.Events;

import dev.lone.itemsadder.api.CustomFurniture;

import ia.util.CustomItemStack;
import ia.util.FurnitureBehavior;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerEvent;
import org.jetbrains.annotations.Nullable;

abstract class FurnitureEvent extends PlayerEvent {
    final FurnitureBehavior internal; // may be null

    final Entity bukkitEntity;

    public FurnitureEvent(Player player, Entity bukkitEntity, FurnitureBehavior internal) {
        super(player);
        this.bukkitEntity = bukkitEntity;
        this.internal = internal;
    }

    @Nullable
    public CustomFurniture getFurniture() {
        return CustomFurniture.byAlreadySpawned(bukkitEntity);
    }

    @Nullable
    public String getNamespacedID() {
        // A null behavior gives a null ID before the cast is reached.
        if (internal == null)
            return null;
        return ((CustomItemStack) internal.item).namespacedId;
    }

    public Entity getBukkitEntity() {
        return bukkitEntity;
    }
}
