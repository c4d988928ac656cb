// Stand-in for CraftBukkit 1.20.1 (compile only): an arrow.
package org.bukkit.craftbukkit.v1_20_R1.entity;

import net.minecraft.world.entity.projectile.EntityArrow;

public class CraftArrow extends CraftEntity {
    @Override
    public EntityArrow getHandle() {
        // Null here; CraftBukkit returns the wrapped server arrow.
        return null;
    }
}
