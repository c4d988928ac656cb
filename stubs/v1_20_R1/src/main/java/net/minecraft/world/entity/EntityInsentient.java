// Stand-in for net.minecraft 1.20.1 (compile only): a mob.
package net.minecraft.world.entity;

import net.minecraft.world.entity.ai.navigation.NavigationAbstract;

public class EntityInsentient extends EntityLiving {
    public boolean aware;

    public float fC() {
        return 0;
    }

    public float fD() {
        return 0;
    }

    public float X() {
        return 0;
    }

    public NavigationAbstract J() {
        return null;
    }
}
