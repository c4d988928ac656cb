// Stand-in for net.minecraft 1.15.2 (compile only): the result of a ray trace.
package net.minecraft.server.v1_15_R1;

public class MovingObjectPosition {
    public EnumMovingObjectType getType() {
        return null;
    }

    public Vec3D getPos() {
        return null;
    }

    public enum EnumMovingObjectType {
        /**
         * Only MISS here; Minecraft also has BLOCK and ENTITY.
         */
        MISS
    }
}
