// Stand-in for the server API (Bukkit): an entity breaks a hanging entity (item frame, painting).
package org.bukkit.event.hanging;

import org.bukkit.entity.Entity;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class HangingBreakByEntityEvent extends Event {
    private static final HandlerList handlers = new HandlerList();
    private final Entity hanging;
    private final Entity remover;

    public HangingBreakByEntityEvent(Entity hanging, Entity remover) {
        this.hanging = hanging;
        this.remover = remover;
    }

    public Entity getEntity() {
        return hanging;
    }

    public Entity getRemover() {
        return remover;
    }

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }

    public static HandlerList getHandlerList() {
        return handlers;
    }
}
