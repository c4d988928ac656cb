// Stand-in for CraftBukkit 1.15.2 (compile only): a living entity.
package org.bukkit.craftbukkit.v1_15_R1.entity;

import net.minecraft.server.v1_15_R1.EntityLiving;

public class CraftLivingEntity extends CraftEntity {
    @Override
    public EntityLiving getHandle() {
        return null;
    }
}
