// Stand-in for net.minecraft 1.17.1 (compile only): the running server.
package net.minecraft.server;

import net.minecraft.core.IRegistryCustom;
import net.minecraft.world.item.crafting.CraftingManager;

public class MinecraftServer {
    public IRegistryCustom l;

    /**
     * Gives null in this stub, unlike the server, which returns the running server.
     */
    public static MinecraftServer getServer() {
        return null;
    }

    public CraftingManager getCraftingManager() {
        return null;
    }
}
