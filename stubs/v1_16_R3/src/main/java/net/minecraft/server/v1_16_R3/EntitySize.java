// Stand-in for net.minecraft 1.16.5 (compile only): an entity's width and height.
package net.minecraft.server.v1_16_R3;

public class EntitySize {
    public EntitySize(float width, float height, boolean fixed) {
    }

    /**
     * Null here; Minecraft's builds the box centred on x and z from foot y.
     */
    public AxisAlignedBB a(double x, double y, double z) {
        return null;
    }
}
