// Stand-in for CraftBukkit 1.19.2's arrow.
package org.bukkit.craftbukkit.v1_19_R1.entity;

import net.minecraft.world.entity.projectile.EntityArrow;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.EntityType;

public class CraftArrow extends CraftEntity implements Arrow {
    private org.bukkit.projectiles.ProjectileSource shooter;

    public CraftArrow(EntityArrow entity) {
        super(entity);
    }

    @Override
    public EntityArrow getHandle() {
        return (EntityArrow) entity;
    }

    @Override
    public EntityType getType() {
        return EntityType.ARROW;
    }

    @Override
    public org.bukkit.projectiles.ProjectileSource getShooter() {
        // Kept on this wrapper, not on the arrow entity as in CraftBukkit.
        return shooter;
    }

    public void setShooter(org.bukkit.projectiles.ProjectileSource shooter) {
        this.shooter = shooter;
    }
}
