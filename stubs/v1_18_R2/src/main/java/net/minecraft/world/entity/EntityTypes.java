// Stand-in for net.minecraft 1.18.2 (compile only): an entity type.
package net.minecraft.world.entity;

import net.minecraft.world.entity.monster.EntityShulker;

public class EntityTypes<T extends Entity> {
    public static EntityTypes<EntityShulker> ay;
}
