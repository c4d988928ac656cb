// Stand-in for net.minecraft 1.20.1 (compile only): a mob's path navigation (name chosen here; the code never names it).
package net.minecraft.world.entity.ai.navigation;

public class NavigationAbstract {
    public boolean l() {
        return false;
    }
}
