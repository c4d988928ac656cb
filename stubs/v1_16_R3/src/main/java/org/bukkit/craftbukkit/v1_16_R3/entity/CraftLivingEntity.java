// Stand-in for CraftBukkit 1.16.5 (compile only): a living entity.
package org.bukkit.craftbukkit.v1_16_R3.entity;

import net.minecraft.server.v1_16_R3.EntityLiving;

public class CraftLivingEntity extends CraftEntity {
    @Override
    public EntityLiving getHandle() {
        return null;
    }
}
