// Stand-in for net.minecraft 1.16.5 (compile only): a living entity.
package net.minecraft.server.v1_16_R3;

public class EntityLiving extends Entity {
    public float aA;
    public float aC;
}
