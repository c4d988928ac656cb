// Stand-in for net.minecraft 1.20.2 (compile only): a bounding box.
package net.minecraft.world.phys;

public class AxisAlignedBB {
    public double a;
    public double b;
    public double c;
    public double d;
    public double e;
    public double f;
}
