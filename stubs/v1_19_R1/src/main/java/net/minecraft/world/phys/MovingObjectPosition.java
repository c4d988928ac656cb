// Stand-in for net.minecraft 1.19.2 (HitResult): where a ray stopped, and at what.
package net.minecraft.world.phys;

public abstract class MovingObjectPosition {
    protected final Vec3D location;

    protected MovingObjectPosition(Vec3D location) {
        this.location = location;
    }

    /** What the ray stopped at. */
    public abstract EnumMovingObjectType c();

    /** The point where the ray stopped. */
    public Vec3D e() {
        return location;
    }

    public enum EnumMovingObjectType {
        /** Nothing: the ray went all the way. */
        a,
        /** A block. */
        b
    }
}
