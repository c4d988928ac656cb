// Stand-in for net.minecraft 1.15.2 (compile only): the server.
package net.minecraft.server.v1_15_R1;

public class MinecraftServer {
    public static MinecraftServer getServer() {
        return null;
    }

    public CraftingManager getCraftingManager() {
        return null;
    }
}
