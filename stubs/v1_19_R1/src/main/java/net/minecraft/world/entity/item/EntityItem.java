// Stand-in for net.minecraft 1.19.2 (ItemEntity): an item lying in the world.
package net.minecraft.world.entity.item;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySize;
import net.minecraft.world.level.World;

public class EntityItem extends Entity {
    public EntityItem(World world) {
        super(world, new EntitySize(0.25F, 0.25F, true));
    }
}
