// Stand-in for net.minecraft 1.19.2: what an entity tells its world's entity storage when it moves or goes.
package net.minecraft.world.level.entity;

public interface EntityInLevelCallback {
    /** Tells nothing. */
    EntityInLevelCallback a = new EntityInLevelCallback() {
    };
}
