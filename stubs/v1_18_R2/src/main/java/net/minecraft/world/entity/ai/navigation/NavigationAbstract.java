// Stand-in for net.minecraft 1.18.2 (compile only): a mob's path navigation.
package net.minecraft.world.entity.ai.navigation;

public class NavigationAbstract {
    public boolean l() {
        return false;
    }
}
