// Stand-in for net.minecraft 1.19.4 (compile only): a world's chunk generator.
package net.minecraft.world.level.chunk;

public class ChunkGenerator {
}
