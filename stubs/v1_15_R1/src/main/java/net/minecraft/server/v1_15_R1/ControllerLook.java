// Stand-in for net.minecraft 1.15.2 (compile only): a mob's look control.
package net.minecraft.server.v1_15_R1;

public class ControllerLook {
    protected EntityInsentient a;
    protected float b;
    protected float c;
    protected boolean d;
    protected double e;
    protected double f;
    protected double g;

    public ControllerLook(EntityInsentient mob) {
    }
}
