// Stand-in for CraftBukkit 1.18.2 (compile only): an entity, over its server-side entity.
package org.bukkit.craftbukkit.v1_18_R2.entity;

import net.minecraft.world.entity.Entity;

public class CraftEntity implements org.bukkit.entity.Entity {
    public Entity getHandle() {
        return null;
    }
}
