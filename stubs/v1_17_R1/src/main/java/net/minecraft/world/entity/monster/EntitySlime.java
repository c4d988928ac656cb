// Stand-in for net.minecraft 1.17.1 (compile only): a slime.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityInsentient;

public class EntitySlime extends EntityInsentient {
}
