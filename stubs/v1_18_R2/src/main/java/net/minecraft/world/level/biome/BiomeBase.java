// Stand-in for net.minecraft 1.18.2 (compile only): a biome.
package net.minecraft.world.level.biome;

public class BiomeBase {
}
