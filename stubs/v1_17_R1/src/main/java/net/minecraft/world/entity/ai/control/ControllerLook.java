// Stand-in for net.minecraft 1.17.1 (compile only): a mob's look control.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.EntityInsentient;

public class ControllerLook {
    protected EntityInsentient a;
    protected float b;
    protected float c;
    protected boolean d_2;
    protected double e;
    protected double f;
    protected double g;

    /**
     * Ignores the mob in this stub, unlike the server's constructor, which keeps it.
     */
    public ControllerLook(EntityInsentient mob) {
    }
}
