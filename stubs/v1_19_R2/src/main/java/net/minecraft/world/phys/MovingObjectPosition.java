// Stand-in for net.minecraft 1.19.3 (compile only): a ray trace hit.
package net.minecraft.world.phys;

public abstract class MovingObjectPosition {
    public EnumMovingObjectType c() {
        return null;
    }

    public Vec3D e() {
        return null;
    }

    // What a ray trace hit.
    public enum EnumMovingObjectType {
        a
    }
}
