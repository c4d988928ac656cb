// Stand-in for CraftBukkit 1.15.2 (compile only): a world.
package org.bukkit.craftbukkit.v1_15_R1;

import net.minecraft.server.v1_15_R1.WorldServer;

public class CraftWorld {
    public WorldServer getHandle() {
        return null;
    }
}
