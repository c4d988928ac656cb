// Stand-in for CraftBukkit 1.15.2 (compile only): a player.
package org.bukkit.craftbukkit.v1_15_R1.entity;

import net.minecraft.server.v1_15_R1.EntityPlayer;

public class CraftPlayer extends CraftLivingEntity {
    @Override
    public EntityPlayer getHandle() {
        return null;
    }
}
