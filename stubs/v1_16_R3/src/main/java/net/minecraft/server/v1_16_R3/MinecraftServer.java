// Stand-in for net.minecraft 1.16.5 (compile only): the server.
package net.minecraft.server.v1_16_R3;

public class MinecraftServer {
    public static MinecraftServer getServer() {
        return null;
    }

    public CraftingManager getCraftingManager() {
        return null;
    }

    public IRegistryCustom getCustomRegistry() {
        return null;
    }
}
