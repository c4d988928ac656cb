// Stand-in for CraftBukkit 1.15.2 (compile only): an entity.
package org.bukkit.craftbukkit.v1_15_R1.entity;

import net.minecraft.server.v1_15_R1.Entity;

public class CraftEntity {
    /**
     * Gives null here; CraftBukkit returns the wrapped server entity.
     */
    public Entity getHandle() {
        return null;
    }
}
