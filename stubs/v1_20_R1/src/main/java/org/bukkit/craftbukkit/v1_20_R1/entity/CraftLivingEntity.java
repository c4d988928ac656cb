// Stand-in for CraftBukkit 1.20.1 (compile only): a living entity.
package org.bukkit.craftbukkit.v1_20_R1.entity;

import net.minecraft.world.entity.EntityLiving;

public class CraftLivingEntity extends CraftEntity {
    @Override
    public EntityLiving getHandle() {
        // Null here; CraftBukkit returns the wrapped living entity.
        return null;
    }
}
