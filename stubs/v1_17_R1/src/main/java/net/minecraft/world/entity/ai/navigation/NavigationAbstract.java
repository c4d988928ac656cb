// Stand-in for net.minecraft 1.17.1 (compile only): a mob's path navigation.
package net.minecraft.world.entity.ai.navigation;

public class NavigationAbstract {
    public boolean m() {
        return false;
    }
}
