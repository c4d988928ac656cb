// Stand-in for net.minecraft 1.19.4 (compile only): a ray trace request.
package net.minecraft.world.level;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3D;

public class RayTrace {
    public RayTrace(Vec3D from, Vec3D to, BlockCollisionOption blocks, FluidCollisionOption fluids, Entity entity) {
    }

    // Which block shapes the ray meets.
    public enum BlockCollisionOption {
        a, b
    }

    // Which fluids the ray meets.
    public enum FluidCollisionOption {
        c
    }
}
