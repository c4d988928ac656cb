// Stand-in for net.minecraft 1.17.1 (compile only): a world's chunk generator.
package net.minecraft.world.level.chunk;

public class ChunkGenerator {
}
