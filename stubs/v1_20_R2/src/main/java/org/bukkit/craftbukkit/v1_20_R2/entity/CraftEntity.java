// Stand-in for CraftBukkit 1.20.2 (compile only): an entity.
package org.bukkit.craftbukkit.v1_20_R2.entity;

import net.minecraft.world.entity.Entity;

public class CraftEntity {
    public Entity getHandle() {
        return null;
    }
}
