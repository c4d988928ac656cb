// Stand-in for CraftBukkit 1.18.2 (compile only): a living entity.
package org.bukkit.craftbukkit.v1_18_R2.entity;

import net.minecraft.world.entity.EntityLiving;

import org.bukkit.entity.LivingEntity;

public class CraftLivingEntity extends CraftEntity implements LivingEntity {
    @Override
    public EntityLiving getHandle() {
        return null;
    }
}
