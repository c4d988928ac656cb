// Stand-in for CraftBukkit 1.19.3 (compile only): a mob.
package org.bukkit.craftbukkit.v1_19_R2.entity;

import net.minecraft.world.entity.EntityInsentient;

public class CraftMob extends CraftEntity implements org.bukkit.entity.Mob {
    /**
     * Null here; CraftBukkit returns the wrapped mob.
     */
    @Override
    public EntityInsentient getHandle() {
        return null;
    }
}
