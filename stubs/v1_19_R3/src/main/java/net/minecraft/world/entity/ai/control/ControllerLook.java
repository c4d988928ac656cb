// Stand-in for net.minecraft 1.19.4 (compile only): a mob's look control.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityInsentient;
import net.minecraft.world.phys.Vec3D;

public class ControllerLook {
    protected EntityInsentient a;
    protected float b;
    protected float c;
    protected int d;
    protected double e;
    protected double f;
    protected double g;

    public ControllerLook(EntityInsentient mob) {
        this.a = mob;
    }

    public void a(Vec3D target) {
    }

    public void a(Entity target) {
    }

    public void a(Entity target, float maxYawChange, float maxPitchChange) {
    }

    public void a(double x, double y, double z) {
    }

    public void a(double x, double y, double z, float maxYawChange, float maxPitchChange) {
    }

    public void a() {
    }
}
