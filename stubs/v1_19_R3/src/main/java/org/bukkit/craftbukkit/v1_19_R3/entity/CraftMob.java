// Stand-in for CraftBukkit 1.19.4 (compile only): a mob.
package org.bukkit.craftbukkit.v1_19_R3.entity;

import net.minecraft.world.entity.EntityInsentient;

public class CraftMob extends CraftLivingEntity implements org.bukkit.entity.Mob {
    @Override
    public EntityInsentient getHandle() {
        return null;
    }
}
