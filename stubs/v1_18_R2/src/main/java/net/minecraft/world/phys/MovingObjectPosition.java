// Stand-in for net.minecraft 1.18.2 (compile only): a ray trace hit.
package net.minecraft.world.phys;

public class MovingObjectPosition {
    public EnumMovingObjectType c() {
        return null;
    }

    public Vec3D e() {
        return null;
    }

    public enum EnumMovingObjectType {
        a
    }
}
