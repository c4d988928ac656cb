// Stand-in for CraftBukkit 1.20.1 (compile only): a mob.
package org.bukkit.craftbukkit.v1_20_R1.entity;

import net.minecraft.world.entity.EntityInsentient;

public class CraftMob extends CraftLivingEntity {
    @Override
    public EntityInsentient getHandle() {
        // Null here; CraftBukkit returns the wrapped server mob.
        return null;
    }
}
