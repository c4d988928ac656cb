// Stand-in for CraftBukkit 1.17.1 (compile only): a mob with an AI.
package org.bukkit.craftbukkit.v1_17_R1.entity;

import net.minecraft.world.entity.EntityInsentient;

import org.bukkit.entity.Mob;

public class CraftMob extends CraftLivingEntity implements Mob {
    @Override
    public EntityInsentient getHandle() {
        // Gives null here; CraftBukkit returns the wrapped server entity.
        return null;
    }
}
