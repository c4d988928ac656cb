// Stand-in for net.minecraft 1.20.2 (compile only): the server.
package net.minecraft.server;

import net.minecraft.world.item.crafting.CraftingManager;

public class MinecraftServer {
    /**
     * Null here; the game returns the running server.
     */
    public static MinecraftServer getServer() {
        return null;
    }

    public CraftingManager aE() {
        return null;
    }
}
