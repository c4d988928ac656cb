// Stand-in for net.minecraft 1.18.2 (compile only): an entity.
package net.minecraft.world.entity;

import net.minecraft.network.syncher.DataWatcher;
import net.minecraft.world.level.World;
import net.minecraft.world.level.entity.EntityInLevelCallback;
import net.minecraft.world.phys.AxisAlignedBB;
import net.minecraft.world.phys.Vec3D;

public class Entity {
    public World s;
    public double t;
    public double v;
    public float P;

    public int ae() {
        return 0;
    }

    public DataWatcher ai() {
        return null;
    }

    public World W() {
        return null;
    }

    public double dc() {
        return 0;
    }

    public double di() {
        return 0;
    }

    public double dg() {
        return 0;
    }

    public Vec3D cV() {
        return null;
    }

    public float dn() {
        return 0;
    }

    public void o(float yaw) {
    }

    public float do__2() {
        return 0;
    }

    public void p(float pitch) {
    }

    public float ce() {
        return 0;
    }

    public void l(float yaw) {
    }

    public void m(float yaw) {
    }

    public void a(double x, double y, double z, float yaw, float pitch) {
    }

    public void e(double x, double y, double z) {
    }

    public void g(double x, double y, double z) {
    }

    public void b(Vec3D position) {
    }

    public void g(Vec3D motion) {
    }

    public AxisAlignedBB cw() {
        return null;
    }

    public void a(AxisAlignedBB box) {
    }

    public void a(EntityInLevelCallback callback) {
    }

    public void j(boolean invisible) {
    }

    public void e(boolean noGravity) {
    }

    public void m(boolean invulnerable) {
    }

    public void i(boolean glowing) {
    }
}
