// Stand-in for net.minecraft 1.16.5 (compile only): a mob.
package net.minecraft.server.v1_16_R3;

public class EntityInsentient extends EntityLiving {
    public boolean aware;

    public NavigationAbstract getNavigation() {
        return null;
    }

    public float ep() {
        return 0;
    }

    public float O() {
        return 0;
    }
}
