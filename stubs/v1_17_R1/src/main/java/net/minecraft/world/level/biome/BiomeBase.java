// Stand-in for net.minecraft 1.17.1 (compile only): a biome.
package net.minecraft.world.level.biome;

public class BiomeBase {
}
