// Stand-in for CraftBukkit 1.19.2's slime.
package org.bukkit.craftbukkit.v1_19_R1.entity;

import net.minecraft.world.entity.monster.EntitySlime;

public class CraftSlime extends CraftMob implements org.bukkit.entity.Slime {
    public CraftSlime(EntitySlime entity) {
        super(entity);
    }

    @Override
    public EntitySlime getHandle() {
        return (EntitySlime) entity;
    }

    @Override
    public org.bukkit.entity.EntityType getType() {
        return org.bukkit.entity.EntityType.SLIME;
    }
}
