// Stand-in for net.minecraft 1.15.2 (compile only): the fluid state at a position.
package net.minecraft.server.v1_15_R1;

public class Fluid {
    /**
     * Always false here, even where Minecraft has no fluid.
     */
    public boolean isEmpty() {
        return false;
    }

    public FluidType getType() {
        return null;
    }
}
