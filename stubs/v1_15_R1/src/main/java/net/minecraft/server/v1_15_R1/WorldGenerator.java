// Stand-in for net.minecraft 1.15.2 (compile only): a world generation feature.
package net.minecraft.server.v1_15_R1;

import java.util.Random;

public class WorldGenerator {
    public static WorldGenerator NORMAL_TREE;
    public static WorldGenerator ACACIA_TREE;
    public static WorldGenerator FANCY_TREE;
    public static WorldGenerator JUNGLE_GROUND_BUSH;
    public static WorldGenerator DARK_OAK_TREE;
    public static WorldGenerator MEGA_JUNGLE_TREE;
    public static WorldGenerator MEGA_SPRUCE_TREE;
    public static WorldGenerator HUGE_RED_MUSHROOM;
    public static WorldGenerator HUGE_BROWN_MUSHROOM;

    public boolean generate(GeneratorAccess world, ChunkGenerator generator, Random random, BlockPosition position, WorldGenFeatureConfiguration configuration) {
        return false;
    }
}
