// Stand-in for net.minecraft 1.16.5 (compile only): the configuration of a tree feature.
package net.minecraft.server.v1_16_R3;

public class WorldGenFeatureTreeConfiguration implements WorldGenFeatureConfiguration {
    public boolean e;
    public int i;
    public HeightMap.Type l;
}
