// Stand-in for net.minecraft 1.19.2 (ArmorStand): an armor stand.
package net.minecraft.world.entity.decoration;

import net.minecraft.world.entity.EntityLiving;
import net.minecraft.world.entity.EntitySize;
import net.minecraft.world.level.World;

public class EntityArmorStand extends EntityLiving {
    public EntityArmorStand(World world) {
        super(world, new EntitySize(0.5F, 1.975F, true));
    }
}
