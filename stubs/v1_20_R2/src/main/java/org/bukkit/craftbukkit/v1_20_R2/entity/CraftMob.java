// Stand-in for CraftBukkit 1.20.2 (compile only): a mob.
package org.bukkit.craftbukkit.v1_20_R2.entity;

import net.minecraft.world.entity.EntityInsentient;

public class CraftMob extends CraftEntity {
    @Override
    public EntityInsentient getHandle() {
        return null;
    }
}
