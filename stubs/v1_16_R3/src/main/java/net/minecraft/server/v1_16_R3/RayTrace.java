// Stand-in for net.minecraft 1.16.5 (compile only): a ray trace request.
package net.minecraft.server.v1_16_R3;

public class RayTrace {
    public RayTrace(Vec3D start, Vec3D end, BlockCollisionOption blockOption, FluidCollisionOption fluidOption, Entity entity) {
    }

    public enum BlockCollisionOption {
        COLLIDER,
        OUTLINE
    }

    public enum FluidCollisionOption {
        ANY
    }
}
