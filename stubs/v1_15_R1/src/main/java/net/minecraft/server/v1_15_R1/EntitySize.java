// Stand-in for net.minecraft 1.15.2 (compile only): an entity's width and height.
package net.minecraft.server.v1_15_R1;

public class EntitySize {
    public EntitySize(float width, float height, boolean fixed) {
    }
}
