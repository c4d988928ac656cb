// Stand-in for CraftBukkit 1.19.4 (compile only): a player.
package org.bukkit.craftbukkit.v1_19_R3.entity;

import net.minecraft.server.level.EntityPlayer;

public class CraftPlayer extends CraftLivingEntity implements org.bukkit.entity.Player {
    @Override
    public EntityPlayer getHandle() {
        return null;
    }
}
