// Stand-in for net.minecraft 1.18.2 (compile only): an axis-aligned box.
package net.minecraft.world.phys;

public class AxisAlignedBB {
    public double a;
    public double b;
    public double c;
    public double d;
    public double e;
    public double f;

    public AxisAlignedBB(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
        this.a = minX;
        this.b = minY;
        this.c = minZ;
        this.d = maxX;
        this.e = maxY;
        this.f = maxZ;
    }
}
