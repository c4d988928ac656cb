// Stand-in for net.minecraft 1.18.2 (compile only): the running server.
package net.minecraft.server;

import net.minecraft.core.IRegistryCustom;
import net.minecraft.world.item.crafting.CraftingManager;

public class MinecraftServer {
    public IRegistryCustom Q;

    public static MinecraftServer getServer() {
        return null;
    }

    public CraftingManager aC() {
        return null;
    }
}
