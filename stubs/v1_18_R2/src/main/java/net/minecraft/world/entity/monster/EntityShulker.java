// Stand-in for net.minecraft 1.18.2 (compile only): a shulker.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityInsentient;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.level.World;

public class EntityShulker extends EntityInsentient {
    public EntityShulker(EntityTypes<? extends EntityShulker> type, World world) {
    }
}
