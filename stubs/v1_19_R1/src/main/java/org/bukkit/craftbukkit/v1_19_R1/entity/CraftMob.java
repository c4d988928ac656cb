// Stand-in for CraftBukkit 1.19.2's mob: a living entity with an AI.
package org.bukkit.craftbukkit.v1_19_R1.entity;

import net.minecraft.world.entity.EntityInsentient;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Mob;

public class CraftMob extends CraftLivingEntity implements Mob {
    private final EntityType type;

    public CraftMob(EntityInsentient entity) {
        this(entity, null);
    }

    /** A mob of this kind (the stand-in has no server mob of each kind). */
    public CraftMob(EntityInsentient entity, EntityType type) {
        super(entity);
        this.type = type;
    }

    @Override
    public EntityType getType() {
        return type;
    }

    @Override
    public EntityInsentient getHandle() {
        return (EntityInsentient) entity;
    }
}
