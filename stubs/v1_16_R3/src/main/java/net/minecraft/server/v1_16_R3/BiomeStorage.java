// Stand-in for net.minecraft 1.16.5 (compile only): the biomes of a chunk.
package net.minecraft.server.v1_16_R3;

public class BiomeStorage {
    public BiomeBase getBiome(int x, int y, int z) {
        return null;
    }

    public void setBiome(int x, int y, int z, BiomeBase biome) {
    }
}
