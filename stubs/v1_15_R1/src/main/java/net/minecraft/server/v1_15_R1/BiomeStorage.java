// Stand-in for net.minecraft 1.15.2 (compile only): the biomes of a chunk.
package net.minecraft.server.v1_15_R1;

public class BiomeStorage {
    public BiomeBase getBiome(int x, int y, int z) {
        return null;
    }

    public void setBiome(int x, int y, int z, BiomeBase biome) {
    }
}
