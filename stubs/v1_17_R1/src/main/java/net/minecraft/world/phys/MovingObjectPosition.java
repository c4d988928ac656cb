// Stand-in for net.minecraft 1.17.1 (compile only): a ray trace hit.
package net.minecraft.world.phys;

public class MovingObjectPosition {
    public EnumMovingObjectType getType() {
        return null;
    }

    public Vec3D getPos() {
        return null;
    }

    public enum EnumMovingObjectType {
        a
    }
}
