// Stand-in for CraftBukkit 1.19.2's living entity.
package org.bukkit.craftbukkit.v1_19_R1.entity;

import net.minecraft.world.entity.EntityLiving;
import org.bukkit.Location;
import org.bukkit.entity.LivingEntity;

public class CraftLivingEntity extends CraftEntity implements LivingEntity {
    public CraftLivingEntity(EntityLiving entity) {
        super(entity);
    }

    @Override
    public EntityLiving getHandle() {
        return (EntityLiving) entity;
    }

    @Override
    public Location getEyeLocation() {
        Location location = getLocation();
        location.setY(getHandle().dj());
        return location;
    }
}
