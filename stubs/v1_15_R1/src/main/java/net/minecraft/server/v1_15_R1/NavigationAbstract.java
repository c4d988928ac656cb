// Stand-in for net.minecraft 1.15.2 (compile only): a mob's path navigation.
package net.minecraft.server.v1_15_R1;

public class NavigationAbstract {
    public boolean m() {
        return false;
    }
}
