// Stand-in for CraftBukkit 1.17.1 (compile only): a slime.
package org.bukkit.craftbukkit.v1_17_R1.entity;

import net.minecraft.world.entity.monster.EntitySlime;

public class CraftSlime extends CraftMob {
    @Override
    public EntitySlime getHandle() {
        // Gives null here; CraftBukkit returns the wrapped server entity.
        return null;
    }
}
