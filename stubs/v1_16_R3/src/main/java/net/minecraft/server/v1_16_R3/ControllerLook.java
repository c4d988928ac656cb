// Stand-in for net.minecraft 1.16.5 (compile only): a mob's look control.
package net.minecraft.server.v1_16_R3;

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
