// Stand-in for CraftBukkit 1.18.2 (compile only): an arrow.
package org.bukkit.craftbukkit.v1_18_R2.entity;

import net.minecraft.world.entity.projectile.EntityArrow;

import org.bukkit.entity.Arrow;

public class CraftArrow extends CraftEntity implements Arrow {
    @Override
    public EntityArrow getHandle() {
        return null;
    }
}
