// Stand-in for net.minecraft 1.15.2 (compile only): a world's saved data.
package net.minecraft.server.v1_15_R1;

public class WorldData {
    public WorldServer world;
}
