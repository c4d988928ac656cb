// Stand-in for net.minecraft 1.19.2 (LivingEntity): an entity that lives; its body and head turn.
package net.minecraft.world.entity;

import net.minecraft.world.level.World;

public abstract class EntityLiving extends Entity {
    /** The body's yaw. */
    public float aX;
    /** The head's yaw. */
    public float aZ;

    protected EntityLiving(World world, EntitySize dimensions) {
        super(world, dimensions);
    }

    @Override
    public void a(double x, double y, double z, float yaw, float pitch) {
        super.a(x, y, z, yaw, pitch);
        this.aX = yaw;
        this.aZ = yaw;
    }
}
