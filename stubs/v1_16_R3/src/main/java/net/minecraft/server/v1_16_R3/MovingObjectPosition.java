// Stand-in for net.minecraft 1.16.5 (compile only): the result of a ray trace.
package net.minecraft.server.v1_16_R3;

public class MovingObjectPosition {
    public EnumMovingObjectType getType() {
        return null;
    }

    public Vec3D getPos() {
        return null;
    }

    public enum EnumMovingObjectType {
        MISS
    }
}
