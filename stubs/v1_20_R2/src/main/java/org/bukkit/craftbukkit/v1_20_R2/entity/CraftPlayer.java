// Stand-in for CraftBukkit 1.20.2 (compile only): a player.
package org.bukkit.craftbukkit.v1_20_R2.entity;

import net.minecraft.server.level.EntityPlayer;

public class CraftPlayer extends CraftEntity {
    @Override
    public EntityPlayer getHandle() {
        return null;
    }
}
