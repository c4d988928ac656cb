// Stand-in for net.minecraft 1.15.2 (compile only): the configurations of the world generation features.
package net.minecraft.server.v1_15_R1;

public class BiomeDecoratorGroups {
    public static WorldGenFeatureConfiguration NORMAL_TREE;
    public static WorldGenFeatureConfiguration BIRCH_TREE;
    public static WorldGenFeatureConfiguration SPRUCE_TREE;
    public static WorldGenFeatureConfiguration FANCY_TREE;
    public static WorldGenFeatureConfiguration MEGA_JUNGLE_TREE;
    public static WorldGenFeatureConfiguration JUNGLE_TREE_NOVINE;
    public static WorldGenFeatureConfiguration JUNGLE_TREE;
    public static WorldGenFeatureConfiguration JUNGLE_BUSH;
    public static WorldGenFeatureConfiguration HUGE_RED_MUSHROOM;
    public static WorldGenFeatureConfiguration HUGE_BROWN_MUSHROOM;
    public static WorldGenFeatureConfiguration SWAMP_TREE;
    public static WorldGenFeatureConfiguration ACACIA_TREE;
    public static WorldGenFeatureConfiguration DARK_OAK_TREE;
    public static WorldGenFeatureConfiguration MEGA_PINE_TREE;
    public static WorldGenFeatureConfiguration TALL_BIRCH_TREE_BEES_0002;
    public static WorldGenFeatureConfiguration PINE_TREE;
}
