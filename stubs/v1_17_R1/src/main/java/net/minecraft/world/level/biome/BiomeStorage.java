// Stand-in for net.minecraft 1.17.1 (compile only): a chunk's biomes.
package net.minecraft.world.level.biome;

public class BiomeStorage {
    public BiomeBase getBiome(int x, int y, int z) {
        return null;
    }

    public void setBiome(int x, int y, int z, BiomeBase biome) {
    }
}
