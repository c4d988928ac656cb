/*
 * Event for a dying custom entity, carrying whichever backing object produced it: the deprecated
 * mob record or the model renderer. Each constructor sets exactly one of the two. getNamespacedID
 * checks them in that same order, so the ID comes from whichever one was supplied.
 */
package dev.lone.itemsadder.api.Events;

import ia.util.CustomMob;
import ia.util.MobModelInstance;

import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class CustomEntityDeathEvent extends Event {
    @Deprecated
    @Nullable
    protected CustomMob internal;
    protected final Entity entity;
    @Nullable
    private MobModelInstance renderer;
    /**
     * One list serves both getHandlers and the static getHandlerList, since Bukkit needs both to
     * register and dispatch listeners for this event type.
     */
    private static final HandlerList HANDLERS_LIST = new HandlerList();

    @Deprecated
    public CustomEntityDeathEvent(Entity entity, @Nullable CustomMob internal) {
        this.internal = internal;
        this.entity = entity;
    }

    public CustomEntityDeathEvent(Entity entity, @Nullable MobModelInstance renderer) {
        this.entity = entity;
        this.renderer = renderer;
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

    /**
     * Returns null when neither backing object is set, for example when a constructor was given
     * null.
     */
    public String getNamespacedID() {
        if (internal != null)
            return internal.mobType.customEntity.getNamespacedID();

        if (renderer != null)
            return renderer.getNamespacedId();

        return null;
    }

    public Entity getEntity() {
        return entity;
    }

    @Nullable
    public Entity getKiller() {
        // Only living entities can have a killer, so any other entity type yields null.
        if (entity instanceof LivingEntity) {
            return ((LivingEntity) entity).getKiller();
        }
        return null;
    }
}
