// Stand-in for net.minecraft 1.19.2 (FishingHook): a fishing hook, and the ticks until a fish bites.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySize;
import net.minecraft.world.level.World;

public class EntityFishingHook extends Entity {
    /** Ticks until a fish bites. */
    private int as;

    public EntityFishingHook(World world) {
        super(world, new EntitySize(0.25F, 0.25F, true));
    }
}
