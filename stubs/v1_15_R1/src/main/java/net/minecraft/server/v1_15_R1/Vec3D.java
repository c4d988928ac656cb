// Stand-in for net.minecraft 1.15.2 (compile only): a vector.
package net.minecraft.server.v1_15_R1;

public class Vec3D {
    public double x;
    public double y;
    public double z;

    public Vec3D(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }
}
