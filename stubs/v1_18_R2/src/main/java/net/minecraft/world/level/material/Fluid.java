// Stand-in for net.minecraft 1.18.2 (compile only): a fluid state.
package net.minecraft.world.level.material;

public class Fluid {
    public boolean c() {
        return false;
    }

    public FluidType a() {
        return null;
    }
}
