// Stand-in for net.minecraft 1.17.1 (compile only): a mob with an AI.
package net.minecraft.world.entity;

import net.minecraft.world.entity.ai.navigation.NavigationAbstract;

public class EntityInsentient extends EntityLiving {
    public boolean aware;

    public float eZ() {
        return 0;
    }

    public float fa() {
        return 0;
    }

    public float fb() {
        return 0;
    }

    public NavigationAbstract getNavigation() {
        return null;
    }
}
