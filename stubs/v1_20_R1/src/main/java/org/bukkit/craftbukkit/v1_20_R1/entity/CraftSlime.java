// Stand-in for CraftBukkit 1.20.1 (compile only): a slime.
package org.bukkit.craftbukkit.v1_20_R1.entity;

import net.minecraft.world.entity.monster.EntitySlime;

public class CraftSlime extends CraftMob {
    @Override
    public EntitySlime getHandle() {
        // Null here; CraftBukkit returns the wrapped server slime.
        return null;
    }
}
