// Stand-in for net.minecraft 1.20.2 (compile only): the options of a ray trace through the blocks.
package net.minecraft.world.level;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3D;

public class RayTrace {
    /**
     * Arguments are dropped here; the game's class keeps them.
     */
    public RayTrace(Vec3D from, Vec3D to, BlockCollisionOption block, FluidCollisionOption fluid, Entity entity) {
    }

    public enum BlockCollisionOption {
        a, b
    }

    public enum FluidCollisionOption {
        c
    }
}
