// Stand-in for net.minecraft 1.16.5 (compile only): the configured world generation features.
package net.minecraft.server.v1_16_R3;

public class BiomeDecoratorGroups {
    public static WorldGenFeatureConfigured OAK;
    public static WorldGenFeatureConfigured DARK_OAK;
    public static WorldGenFeatureConfigured BIRCH;
    public static WorldGenFeatureConfigured ACACIA;
    public static WorldGenFeatureConfigured SPRUCE;
    public static WorldGenFeatureConfigured PINE;
    public static WorldGenFeatureConfigured JUNGLE_TREE;
    public static WorldGenFeatureConfigured FANCY_OAK;
    public static WorldGenFeatureConfigured JUNGLE_TREE_NO_VINE;
    public static WorldGenFeatureConfigured MEGA_JUNGLE_TREE;
    public static WorldGenFeatureConfigured MEGA_PINE;
    public static WorldGenFeatureConfigured SUPER_BIRCH_BEES_0002;
    public static WorldGenFeatureConfigured SWAMP_TREE;
    public static WorldGenFeatureConfigured JUNGLE_BUSH;
    public static WorldGenFeatureConfigured HUGE_RED_MUSHROOM;
    public static WorldGenFeatureConfigured HUGE_BROWN_MUSHROOM;
    public static WorldGenFeatureConfigured CRIMSON_FUNGI;
    public static WorldGenFeatureConfigured WARPED_FUNGI;
}
