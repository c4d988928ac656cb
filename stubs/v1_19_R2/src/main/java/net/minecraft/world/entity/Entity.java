// Stand-in for net.minecraft 1.19.3 (compile only): an entity.
package net.minecraft.world.entity;

import net.minecraft.network.protocol.Packet;
import net.minecraft.network.syncher.DataWatcher;
import net.minecraft.world.level.World;
import net.minecraft.world.phys.AxisAlignedBB;
import net.minecraft.world.phys.Vec3D;

public class Entity {
    public World s;
    public double t;
    public double v;

    /**
     * Every value here is 0 or null; a real entity reports its own.
     */
    public int ah() {
        return 0;
    }

    public DataWatcher al() {
        return null;
    }

    public Packet<?> T() {
        return null;
    }

    public World Z() {
        return null;
    }

    public AxisAlignedBB cD() {
        return null;
    }

    public Vec3D dd() {
        return null;
    }

    public double dk() {
        return 0;
    }

    public double do__2() {
        return 0;
    }

    public double dq() {
        return 0;
    }

    public float dv() {
        return 0;
    }

    public float dx() {
        return 0;
    }

    public void q(float pitch) {
    }

    public void e(boolean value) {
    }
}
