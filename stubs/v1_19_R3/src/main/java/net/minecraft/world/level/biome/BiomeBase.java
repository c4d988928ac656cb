// Stand-in for net.minecraft 1.19.4 (compile only): a biome.
package net.minecraft.world.level.biome;

public class BiomeBase {
}
