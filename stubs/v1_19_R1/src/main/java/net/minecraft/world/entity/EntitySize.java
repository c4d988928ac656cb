// Stand-in for net.minecraft 1.19.2 (EntityDimensions): the width and height of an entity.
package net.minecraft.world.entity;

public class EntitySize {
    final float width;
    final float height;
    final boolean fixed;

    public EntitySize(float width, float height, boolean fixed) {
        this.width = width;
        this.height = height;
        this.fixed = fixed;
    }
}
