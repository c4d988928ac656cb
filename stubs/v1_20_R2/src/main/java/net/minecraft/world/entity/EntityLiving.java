// Stand-in for net.minecraft 1.20.2 (compile only): a living entity.
package net.minecraft.world.entity;

public class EntityLiving extends Entity {
    public float aU;
    public float aW;
}
