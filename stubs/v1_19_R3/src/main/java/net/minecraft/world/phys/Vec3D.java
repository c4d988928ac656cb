// Stand-in for net.minecraft 1.19.4 (compile only): a vector.
package net.minecraft.world.phys;

public class Vec3D {
    public static Vec3D b;

    public double c;
    public double d;
    public double e;

    public Vec3D(double x, double y, double z) {
        this.c = x;
        this.d = y;
        this.e = z;
    }
}
