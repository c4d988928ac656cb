// Stand-in for net.minecraft 1.20.2 (compile only): a player entity.
package net.minecraft.world.entity.player;

import net.minecraft.world.entity.EntityLiving;

public class EntityHuman extends EntityLiving {
}
