// Stand-in for CraftBukkit 1.19.4 (compile only): a living entity.
package org.bukkit.craftbukkit.v1_19_R3.entity;

import net.minecraft.world.entity.EntityLiving;

public class CraftLivingEntity extends CraftEntity implements org.bukkit.entity.LivingEntity {
    @Override
    public EntityLiving getHandle() {
        return null;
    }
}
