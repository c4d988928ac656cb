// Stand-in for net.minecraft 1.17.1 (compile only): an entity's link to the world's entity storage.
package net.minecraft.world.level.entity;

public interface EntityInLevelCallback {
    EntityInLevelCallback a = null;
}
