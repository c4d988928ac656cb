// Stand-in for net.minecraft 1.19.3 (compile only): a living entity.
package net.minecraft.world.entity;

public class EntityLiving extends Entity {
    public float aX;
    public float aZ;
}
