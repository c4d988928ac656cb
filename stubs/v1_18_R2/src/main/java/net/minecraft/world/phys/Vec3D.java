// Stand-in for net.minecraft 1.18.2 (compile only): a vector.
package net.minecraft.world.phys;

public class Vec3D {
    public static Vec3D a;
    public double b;
    public double c;
    public double d;

    public Vec3D(double x, double y, double z) {
        this.b = x;
        this.c = y;
        this.d = z;
    }
}
