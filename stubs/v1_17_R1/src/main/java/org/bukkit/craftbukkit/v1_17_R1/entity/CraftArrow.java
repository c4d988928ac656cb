// Stand-in for CraftBukkit 1.17.1 (compile only): an arrow.
package org.bukkit.craftbukkit.v1_17_R1.entity;

import net.minecraft.world.entity.projectile.EntityArrow;

import org.bukkit.entity.Arrow;

public class CraftArrow extends CraftEntity implements Arrow {
    @Override
    public EntityArrow getHandle() {
        // Gives null here; CraftBukkit returns the wrapped server entity.
        return null;
    }
}
