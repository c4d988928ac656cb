// Stand-in for CraftBukkit 1.19.2's mob: a living entity with an AI.
package org.bukkit.craftbukkit.v1_19_R1.entity;

import net.minecraft.world.entity.EntityInsentient;
import org.bukkit.entity.Mob;

public class CraftMob extends CraftLivingEntity implements Mob {
    public CraftMob(EntityInsentient entity) {
        super(entity);
    }

    @Override
    public EntityInsentient getHandle() {
        return (EntityInsentient) entity;
    }
}
