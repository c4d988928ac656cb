// Stand-in for CraftBukkit 1.16.5 (compile only): a player.
package org.bukkit.craftbukkit.v1_16_R3.entity;

import net.minecraft.server.v1_16_R3.EntityPlayer;

public class CraftPlayer extends CraftLivingEntity {
    @Override
    public EntityPlayer getHandle() {
        return null;
    }
}
