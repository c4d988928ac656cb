// Stand-in for net.minecraft 1.19.3 (compile only): a biome.
package net.minecraft.world.level.biome;

public class BiomeBase {
}
