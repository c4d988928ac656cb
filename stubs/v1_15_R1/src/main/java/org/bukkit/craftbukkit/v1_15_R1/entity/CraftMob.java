// Stand-in for CraftBukkit 1.15.2 (compile only): a mob.
package org.bukkit.craftbukkit.v1_15_R1.entity;

import net.minecraft.server.v1_15_R1.EntityInsentient;

public class CraftMob extends CraftLivingEntity {
    @Override
    public EntityInsentient getHandle() {
        return null;
    }
}
