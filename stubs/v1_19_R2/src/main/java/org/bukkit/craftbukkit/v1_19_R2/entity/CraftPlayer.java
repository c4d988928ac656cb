// Stand-in for CraftBukkit 1.19.3 (compile only): a player.
package org.bukkit.craftbukkit.v1_19_R2.entity;

import net.minecraft.server.level.EntityPlayer;

public class CraftPlayer extends CraftEntity implements org.bukkit.entity.Player {
    /**
     * Null here; CraftBukkit returns the wrapped server player.
     */
    @Override
    public EntityPlayer getHandle() {
        return null;
    }
}
