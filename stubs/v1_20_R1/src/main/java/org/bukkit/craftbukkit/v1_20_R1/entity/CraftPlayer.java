// Stand-in for CraftBukkit 1.20.1 (compile only): a player.
package org.bukkit.craftbukkit.v1_20_R1.entity;

import net.minecraft.server.level.EntityPlayer;

public class CraftPlayer extends CraftLivingEntity {
    @Override
    public EntityPlayer getHandle() {
        // Null here; CraftBukkit returns the wrapped server player.
        return null;
    }
}
