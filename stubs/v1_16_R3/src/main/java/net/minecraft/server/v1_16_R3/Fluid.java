// Stand-in for net.minecraft 1.16.5 (compile only): the fluid state at a position.
package net.minecraft.server.v1_16_R3;

public class Fluid {
    public boolean isEmpty() {
        return false;
    }

    public FluidType getType() {
        return null;
    }
}
