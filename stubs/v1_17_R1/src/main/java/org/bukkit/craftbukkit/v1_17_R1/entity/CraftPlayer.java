// Stand-in for CraftBukkit 1.17.1 (compile only): a player.
package org.bukkit.craftbukkit.v1_17_R1.entity;

import net.minecraft.server.level.EntityPlayer;

import org.bukkit.entity.Player;

public class CraftPlayer extends CraftLivingEntity implements Player {
    @Override
    public EntityPlayer getHandle() {
        // Gives null here; CraftBukkit returns the wrapped server entity.
        return null;
    }
}
