// Stand-in for net.minecraft 1.18.2 (compile only): a fishing hook.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;

public class EntityFishingHook extends Entity {
}
