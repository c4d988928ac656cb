// Stand-in for net.minecraft 1.18.2 (compile only): a mob with an AI.
package net.minecraft.world.entity;

import net.minecraft.world.entity.ai.navigation.NavigationAbstract;

public class EntityInsentient extends EntityLiving {
    public boolean aware;

    public float T() {
        return 0;
    }

    public float U() {
        return 0;
    }

    public float V() {
        return 0;
    }

    public NavigationAbstract D() {
        return null;
    }
}
