// Stand-in for net.minecraft 1.19.4 (compile only): a falling block entity.
package net.minecraft.world.entity.item;

import net.minecraft.world.entity.Entity;

public class EntityFallingBlock extends Entity {
}
