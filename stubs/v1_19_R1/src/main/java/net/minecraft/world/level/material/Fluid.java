// Stand-in for net.minecraft 1.19.2 (FluidState): the fluid in a block, or none.
package net.minecraft.world.level.material;

public class Fluid {
    public static final FluidType EMPTY = new FluidType(0);
    public static final FluidType WATER = new FluidType(5);
    public static final FluidType LAVA = new FluidType(30);

    private final FluidType type;

    public Fluid(FluidType type) {
        this.type = type;
    }

    /** Whether there is no fluid. */
    public boolean c() {
        return type == EMPTY;
    }

    /** The kind of fluid. */
    public FluidType a() {
        return type;
    }
}
