// Stand-in for the server API (Bukkit): what can shoot projectiles.
package org.bukkit.projectiles;

import org.bukkit.entity.Projectile;

public interface ProjectileSource {
    default <T extends Projectile> T launchProjectile(Class<? extends T> projectile) {
        return null;
    }
}
