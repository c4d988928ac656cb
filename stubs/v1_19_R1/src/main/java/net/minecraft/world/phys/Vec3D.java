// Stand-in for net.minecraft 1.19.2 (Vec3): a point or vector.
package net.minecraft.world.phys;

public class Vec3D {
    public final double c;
    public final double d;
    public final double e;

    public Vec3D(double x, double y, double z) {
        this.c = x;
        this.d = y;
        this.e = z;
    }

    public double distanceTo(Vec3D other) {
        double dx = other.c - c;
        double dy = other.d - d;
        double dz = other.e - e;
        return Math.sqrt(dx * dx + dy * dy + dz * dz);
    }

    @Override
    public String toString() {
        return "(" + c + ", " + d + ", " + e + ")";
    }
}
