// Stand-in for net.minecraft 1.20.1 (compile only): an entity kind.
package net.minecraft.world.entity;

import net.minecraft.world.entity.monster.EntityShulker;

public class EntityTypes<T extends Entity> {
    public static EntityTypes<EntityShulker> aG;
}
