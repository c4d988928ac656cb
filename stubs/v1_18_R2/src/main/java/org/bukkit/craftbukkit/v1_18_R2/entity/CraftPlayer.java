// Stand-in for CraftBukkit 1.18.2 (compile only): a player.
package org.bukkit.craftbukkit.v1_18_R2.entity;

import net.minecraft.server.level.EntityPlayer;

import org.bukkit.entity.Player;

public class CraftPlayer extends CraftLivingEntity implements Player {
    @Override
    public EntityPlayer getHandle() {
        return null;
    }
}
