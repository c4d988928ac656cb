// Stand-in for net.minecraft 1.15.2 (compile only): a mob.
package net.minecraft.server.v1_15_R1;

public class EntityInsentient extends EntityLiving {
    public boolean aware;

    public NavigationAbstract getNavigation() {
        return null;
    }

    public float dW() {
        return 0;
    }

    public float dU() {
        return 0;
    }
}
