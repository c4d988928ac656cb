// Stand-in for CraftBukkit 1.18.2 (compile only): a slime.
package org.bukkit.craftbukkit.v1_18_R2.entity;

import net.minecraft.world.entity.monster.EntitySlime;

public class CraftSlime extends CraftMob {
    @Override
    public EntitySlime getHandle() {
        return null;
    }
}
