// Stand-in for net.minecraft 1.17.1 (compile only): a fluid state.
package net.minecraft.world.level.material;

public class Fluid {
    /**
     * Always false here, even with no fluid, unlike Minecraft.
     */
    public boolean isEmpty() {
        return false;
    }

    public FluidType getType() {
        return null;
    }
}
