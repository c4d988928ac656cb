// Stand-in for net.minecraft 1.19.2 (PathNavigation): a mob's path finder; the stand-in's mobs walk nowhere.
package net.minecraft.world.entity.ai.navigation;

public class NavigationAbstract {
    /** Whether the mob has no path to follow. */
    public boolean l() {
        return true;
    }
}
