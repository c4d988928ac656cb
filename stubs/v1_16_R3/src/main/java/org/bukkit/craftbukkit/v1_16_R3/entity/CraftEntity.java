// Stand-in for CraftBukkit 1.16.5 (compile only): an entity.
package org.bukkit.craftbukkit.v1_16_R3.entity;

import net.minecraft.server.v1_16_R3.Entity;

public class CraftEntity {
    /**
     * Gives null in this stub, unlike CraftBukkit, which returns the entity.
     */
    public Entity getHandle() {
        return null;
    }
}
