// Stand-in for net.minecraft 1.20.2 (compile only): an entity.
package net.minecraft.world.entity;

import net.minecraft.network.syncher.DataWatcher;
import net.minecraft.world.level.World;
import net.minecraft.world.phys.AxisAlignedBB;
import net.minecraft.world.phys.Vec3D;

public class Entity {
    public double K;
    public double M;

    public int ah() {
        return 0;
    }

    public DataWatcher al() {
        return null;
    }

    public World dL() {
        return null;
    }

    public AxisAlignedBB cG() {
        return null;
    }

    public float dB() {
        return 0;
    }

    public float dD() {
        return 0;
    }

    public double dq() {
        return 0;
    }

    public double du() {
        return 0;
    }

    public double dw() {
        return 0;
    }

    public Vec3D dj() {
        return null;
    }

    public void s(float pitch) {
    }

    public void e(boolean value) {
    }
}
