// Stand-in for net.minecraft 1.16.5 (compile only): a world generation feature.
package net.minecraft.server.v1_16_R3;

import java.util.Random;

public class WorldGenerator {
    /**
     * Places nothing and gives false in this stub, unlike the server's feature.
     */
    public boolean generate(GeneratorAccess world, ChunkGenerator generator, Random random, BlockPosition position, WorldGenFeatureConfiguration configuration) {
        return false;
    }
}
