// Stand-in for net.minecraft 1.20.2 (compile only): a slime.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityInsentient;

public class EntitySlime extends EntityInsentient {
}
