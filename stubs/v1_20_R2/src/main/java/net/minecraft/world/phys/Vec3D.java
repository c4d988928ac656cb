// Stand-in for net.minecraft 1.20.2 (compile only): a vector.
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
}
