// Stand-in for the server API (Bukkit): an entity shot or thrown by a source.
package org.bukkit.entity;

import org.bukkit.projectiles.ProjectileSource;

public interface Projectile extends Entity {
    default ProjectileSource getShooter() {
        return null;
    }

    default boolean doesBounce() {
        return false;
    }
}
