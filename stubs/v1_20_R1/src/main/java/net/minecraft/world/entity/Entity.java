// Stand-in for net.minecraft 1.20.1 (compile only): an entity.
package net.minecraft.world.entity;

import net.minecraft.network.syncher.DataWatcher;
import net.minecraft.world.level.World;
import net.minecraft.world.level.entity.EntityInLevelCallback;
import net.minecraft.world.phys.AxisAlignedBB;
import net.minecraft.world.phys.Vec3D;

public class Entity {
    public double J;
    public double L;

    public int af() {
        return 0;
    }

    public DataWatcher aj() {
        return null;
    }

    public World dI() {
        return null;
    }

    public AxisAlignedBB cE() {
        return null;
    }

    public float cm() {
        return 0;
    }

    public float dA() {
        return 0;
    }

    public float dy() {
        return 0;
    }

    public double dn() {
        return 0;
    }

    public double dr() {
        return 0;
    }

    public double dt() {
        return 0;
    }

    public Vec3D dg() {
        return null;
    }

    public void a_(float yaw) {
    }

    public void b_(float pitch) {
    }

    public void n(float yaw) {
    }

    public void o(float yaw) {
    }

    public void r(float pitch) {
    }

    public void e(boolean value) {
    }

    public void i(boolean value) {
    }

    public void d(boolean value) {
    }

    public void j(boolean value) {
    }

    public void m(boolean value) {
    }

    public void a(AxisAlignedBB box) {
    }

    public void a(Vec3D position) {
    }

    public void a(EntityInLevelCallback callback) {
    }

    public void a(double x, double y, double z, float yaw, float pitch) {
    }

    public void e(double x, double y, double z) {
    }

    public void h(double x, double y, double z) {
    }

    public void f(Vec3D motion) {
    }

    public float e(Entity other) {
        return 0;
    }
}
