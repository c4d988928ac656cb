// Stand-in for CraftBukkit 1.19.3 (compile only): an entity.
package org.bukkit.craftbukkit.v1_19_R2.entity;

import net.minecraft.world.entity.Entity;

public class CraftEntity implements org.bukkit.entity.Entity {
    /**
     * Null here; CraftBukkit returns the wrapped server entity.
     */
    public Entity getHandle() {
        return null;
    }
}
