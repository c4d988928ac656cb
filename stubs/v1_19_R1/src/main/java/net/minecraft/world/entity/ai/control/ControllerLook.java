// Stand-in for net.minecraft 1.19.2 (LookControl): turns a mob's head to where it wants to look.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.EntityInsentient;

public class ControllerLook {
    /** The mob. */
    protected EntityInsentient a;
    /** The most the head turns a tick, sideways. */
    protected float b;
    /** The most the head turns a tick, up or down. */
    protected float c;
    /** Ticks left looking at the wanted point. */
    protected int d;
    /** The wanted point. */
    protected double e;
    protected double f;
    protected double g;

    public ControllerLook(EntityInsentient mob) {
        this.a = mob;
    }

    /** One tick: the stand-in's mobs want to look nowhere in particular. */
    public void a() {
    }
}
