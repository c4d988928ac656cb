// Stand-in for net.minecraft 1.15.2 (compile only): an entity.
package net.minecraft.server.v1_15_R1;

public class Entity {
    public World world;
    public float yaw;
    public float pitch;
    public float H;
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

    public void l(float rotation) {
    }

    public void setInvisible(boolean invisible) {
    }

    public void a(AxisAlignedBB box) {
    }

    public AxisAlignedBB getBoundingBox() {
        return null;
    }

    public void setLocation(double x, double y, double z, float yaw, float pitch) {
    }

    public void setPositionRaw(double x, double y, double z) {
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
