// Stand-in for CraftBukkit 1.16.5 (compile only): a world.
package org.bukkit.craftbukkit.v1_16_R3;

import net.minecraft.server.v1_16_R3.WorldServer;

public class CraftWorld {
    /**
     * Gives null in this stub, unlike CraftBukkit, which returns the world.
     */
    public WorldServer getHandle() {
        return null;
    }
}
