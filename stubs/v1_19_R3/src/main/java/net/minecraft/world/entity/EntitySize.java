// Stand-in for net.minecraft 1.19.4 (compile only): an entity's dimensions.
package net.minecraft.world.entity;

public class EntitySize {
    public EntitySize(float width, float height, boolean fixed) {
    }
}
