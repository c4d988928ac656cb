// Stand-in for CraftBukkit 1.19.4 (compile only): a slime.
package org.bukkit.craftbukkit.v1_19_R3.entity;

import net.minecraft.world.entity.monster.EntitySlime;

public class CraftSlime extends CraftMob {
    @Override
    public EntitySlime getHandle() {
        return null;
    }
}
