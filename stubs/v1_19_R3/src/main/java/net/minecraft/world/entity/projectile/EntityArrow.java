// Stand-in for net.minecraft 1.19.4 (compile only): an arrow.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;

public class EntityArrow extends Entity {
}
