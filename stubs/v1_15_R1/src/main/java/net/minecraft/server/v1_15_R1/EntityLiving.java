// Stand-in for net.minecraft 1.15.2 (compile only): a living entity.
package net.minecraft.server.v1_15_R1;

public class EntityLiving extends Entity {
    public float aI;
    public float aK;
}
