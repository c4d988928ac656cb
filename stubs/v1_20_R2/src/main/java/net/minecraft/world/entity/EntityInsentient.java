// Stand-in for net.minecraft 1.20.2 (compile only): a mob.
package net.minecraft.world.entity;

import net.minecraft.world.entity.ai.navigation.NavigationAbstract;

public class EntityInsentient extends EntityLiving {
    public float Z() {
        return 0;
    }

    public float fG() {
        return 0;
    }

    public float Y() {
        return 0;
    }

    public NavigationAbstract L() {
        return null;
    }
}
