// Stand-in for net.minecraft 1.17.1 (compile only): an entity's width and height.
package net.minecraft.world.entity;

public class EntitySize {
    public EntitySize(float width, float height, boolean fixed) {
    }
}
