// Stand-in for net.minecraft 1.18.2 (compile only): a ray trace request.
package net.minecraft.world.level;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3D;

public class RayTrace {
    public RayTrace(Vec3D from, Vec3D to, BlockCollisionOption blocks, FluidCollisionOption fluids, Entity entity) {
    }

    public enum BlockCollisionOption {
        a, b
    }

    public enum FluidCollisionOption {
        c
    }
}
