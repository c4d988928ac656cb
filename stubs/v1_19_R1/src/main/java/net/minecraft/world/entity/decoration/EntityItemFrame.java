// Stand-in for net.minecraft 1.19.2 (ItemFrame): an item frame, a thin square hung on a block face.
package net.minecraft.world.entity.decoration;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySize;
import net.minecraft.world.level.World;

public class EntityItemFrame extends Entity {
    public EntityItemFrame(World world) {
        super(world, new EntitySize(0.75F, 0.0625F, true));
    }
}
