// Stand-in for net.minecraft 1.19.4 (compile only): the server.
package net.minecraft.server;

import net.minecraft.core.IRegistryCustom;
import net.minecraft.world.item.crafting.CraftingManager;

public class MinecraftServer {
    public static MinecraftServer getServer() {
        return null;
    }

    public IRegistryCustom aX() {
        return null;
    }

    public CraftingManager aE() {
        return null;
    }
}
