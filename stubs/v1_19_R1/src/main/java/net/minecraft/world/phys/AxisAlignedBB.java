// Stand-in for net.minecraft 1.19.2 (AABB): a box from its min to its max corner.
package net.minecraft.world.phys;

public class AxisAlignedBB {
    public final double a;
    public final double b;
    public final double c;
    public final double d;
    public final double e;
    public final double f;

    public AxisAlignedBB(double x1, double y1, double z1, double x2, double y2, double z2) {
        this.a = Math.min(x1, x2);
        this.b = Math.min(y1, y2);
        this.c = Math.min(z1, z2);
        this.d = Math.max(x1, x2);
        this.e = Math.max(y1, y2);
        this.f = Math.max(z1, z2);
    }

    @Override
    public String toString() {
        return "AABB[" + a + ", " + b + ", " + c + "] -> [" + d + ", " + e + ", " + f + "]";
    }
}
