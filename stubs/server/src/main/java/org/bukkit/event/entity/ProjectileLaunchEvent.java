// Stand-in for the server API (Bukkit): a projectile is launched.
package org.bukkit.event.entity;

import org.bukkit.entity.Projectile;
import org.bukkit.event.HandlerList;

/**
 * Not cancellable here, unlike Bukkit's.
 */
public class ProjectileLaunchEvent extends EntityEvent {
    private static final HandlerList handlers = new HandlerList();

    public ProjectileLaunchEvent(Projectile what) {
        super(what);
    }

    @Override
    public Projectile getEntity() {
        return (Projectile) entity;
    }

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }

    public static HandlerList getHandlerList() {
        return handlers;
    }
}
