// Stand-in for net.minecraft 1.16.5 (compile only): a world generation feature with its configuration.
package net.minecraft.server.v1_16_R3;

public class WorldGenFeatureConfigured {
    public WorldGenerator e;
    public WorldGenFeatureConfiguration f;
}
