// Stand-in for net.minecraft 1.19.2 (Biome): a biome.
package net.minecraft.world.level.biome;

public class BiomeBase {
}
