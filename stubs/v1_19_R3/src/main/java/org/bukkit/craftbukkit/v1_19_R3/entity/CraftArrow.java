// Stand-in for CraftBukkit 1.19.4 (compile only): an arrow.
package org.bukkit.craftbukkit.v1_19_R3.entity;

import net.minecraft.world.entity.projectile.EntityArrow;

public class CraftArrow extends CraftEntity implements org.bukkit.entity.Arrow {
    @Override
    public EntityArrow getHandle() {
        return null;
    }
}
