// Stand-in for net.minecraft 1.17.1 (compile only): a fishing hook.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;

public class EntityFishingHook extends Entity {
}
