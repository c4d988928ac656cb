// Stand-in for net.minecraft 1.19.3 (compile only): a slime.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityInsentient;

public class EntitySlime extends EntityInsentient {
}
