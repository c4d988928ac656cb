// Stand-in for net.minecraft 1.16.5 (compile only): an entity.
package net.minecraft.server.v1_16_R3;

public class Entity {
    public World world;
    public float yaw;
    public float pitch;
    public float G;
    public double lastX;
    public double lastZ;

    public int getId() {
        return 0;
    }

    public World getWorld() {
        return null;
    }

    public float getHeadRotation() {
        return 0;
    }

    public void n(float rotation) {
    }

    public void setInvisible(boolean invisible) {
    }

    public void a(AxisAlignedBB box) {
    }

    public void setBoundingBox(AxisAlignedBB box) {
    }

    public AxisAlignedBB getBoundingBox() {
        return null;
    }

    public void setLocation(double x, double y, double z, float yaw, float pitch) {
    }

    public void f(double x, double y, double z) {
    }

    public double locX() {
        return 0;
    }

    public double locY() {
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

    public DataWatcher getDataWatcher() {
        return null;
    }
}
