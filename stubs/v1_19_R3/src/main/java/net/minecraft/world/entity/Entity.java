// Stand-in for net.minecraft 1.19.4 (compile only): an entity.
package net.minecraft.world.entity;

import net.minecraft.network.protocol.Packet;
import net.minecraft.network.syncher.DataWatcher;
import net.minecraft.world.level.World;
import net.minecraft.world.level.entity.EntityInLevelCallback;
import net.minecraft.world.phys.AxisAlignedBB;
import net.minecraft.world.phys.Vec3D;

public class Entity {
    public World H;
    public double I;
    public double K;

    public int af() {
        return 0;
    }

    public DataWatcher aj() {
        return null;
    }

    public Packet<?> S() {
        return null;
    }

    public World Y() {
        return null;
    }

    public AxisAlignedBB cD() {
        return null;
    }

    public float ck() {
        return 0;
    }

    public Vec3D de() {
        return null;
    }

    public double dl() {
        return 0;
    }

    public double dp() {
        return 0;
    }

    public double dr() {
        return 0;
    }

    public float dw() {
        return 0;
    }

    public float dy() {
        return 0;
    }

    public void e(float pitch) {
    }

    public void f(float yaw) {
    }

    public void r(float pitch) {
    }

    public void s(float yaw) {
    }

    public void v(float pitch) {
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
