// Stand-in for net.minecraft 1.19.4 (compile only): a mob.
package net.minecraft.world.entity;

import net.minecraft.world.entity.ai.navigation.NavigationAbstract;

public class EntityInsentient extends EntityLiving {
    public boolean aware;

    public float V() {
        return 0;
    }

    public float W() {
        return 0;
    }

    public float X() {
        return 0;
    }

    public NavigationAbstract G() {
        return null;
    }
}
