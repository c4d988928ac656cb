// Stand-in for CraftBukkit 1.17.1 (compile only): an entity, over its server-side entity.
package org.bukkit.craftbukkit.v1_17_R1.entity;

import net.minecraft.world.entity.Entity;

public class CraftEntity implements org.bukkit.entity.Entity {
    public Entity getHandle() {
        return null;
    }
}
