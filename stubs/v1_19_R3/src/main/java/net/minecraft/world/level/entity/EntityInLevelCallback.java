// Stand-in for net.minecraft 1.19.4 (compile only): an entity's link to the world's entity storage.
package net.minecraft.world.level.entity;

public interface EntityInLevelCallback {
    EntityInLevelCallback a = null;
}
