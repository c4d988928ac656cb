// Stand-in for net.minecraft 1.17.1 (compile only): an entity.
package net.minecraft.world.entity;

import net.minecraft.network.syncher.DataWatcher;
import net.minecraft.world.level.World;
import net.minecraft.world.level.entity.EntityInLevelCallback;
import net.minecraft.world.phys.AxisAlignedBB;
import net.minecraft.world.phys.Vec3D;

public class Entity {
    public World t;
    public double u;
    public double w;
    public float O;

    public int getId() {
        return 0;
    }

    public DataWatcher getDataWatcher() {
        return null;
    }

    public double locX() {
        return 0;
    }

    public double locZ() {
        return 0;
    }

    public double getHeadY() {
        return 0;
    }

    public Vec3D getPositionVector() {
        return null;
    }

    public float getYRot() {
        return 0;
    }

    public void setYRot(float yaw) {
    }

    public float getXRot() {
        return 0;
    }

    public void setXRot(float pitch) {
    }

    public float getHeadRotation() {
        return 0;
    }

    public void setHeadRotation(float yaw) {
    }

    public void m(float yaw) {
    }

    public void setLocation(double x, double y, double z, float yaw, float pitch) {
    }

    public void setPosition(double x, double y, double z) {
    }

    public void g(double x, double y, double z) {
    }

    public void b(Vec3D position) {
    }

    public void setMot(Vec3D motion) {
    }

    public AxisAlignedBB getBoundingBox() {
        return null;
    }

    public void a(AxisAlignedBB box) {
    }

    public void a(EntityInLevelCallback callback) {
    }

    public void setInvisible(boolean invisible) {
    }

    public void setNoGravity(boolean noGravity) {
    }

    public void setInvulnerable(boolean invulnerable) {
    }

    public void setGlowingTag(boolean glowing) {
    }
}
