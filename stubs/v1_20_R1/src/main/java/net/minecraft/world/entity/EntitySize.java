// Stand-in for net.minecraft 1.20.1 (compile only): an entity's dimensions.
package net.minecraft.world.entity;

public class EntitySize {
    public EntitySize(float width, float height, boolean fixed) {
    }
}
