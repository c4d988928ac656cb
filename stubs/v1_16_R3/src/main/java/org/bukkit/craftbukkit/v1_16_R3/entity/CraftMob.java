// Stand-in for CraftBukkit 1.16.5 (compile only): a mob.
package org.bukkit.craftbukkit.v1_16_R3.entity;

import net.minecraft.server.v1_16_R3.EntityInsentient;

public class CraftMob extends CraftLivingEntity {
    @Override
    public EntityInsentient getHandle() {
        return null;
    }
}
