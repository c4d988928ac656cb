// Stand-in for net.minecraft 1.19.2 (Fluid): a kind of fluid (water, lava) or none.
package net.minecraft.world.level.material;

import net.minecraft.world.level.World;

public class FluidType {
    private final int tickDelay;

    public FluidType(int tickDelay) {
        this.tickDelay = tickDelay;
    }

    /** The ticks between two flow steps. */
    public int a(World world) {
        // Ignores the world; real lava's delay depends on it.
        return tickDelay;
    }
}
