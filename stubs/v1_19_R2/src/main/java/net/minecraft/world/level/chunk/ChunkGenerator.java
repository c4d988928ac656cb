// Stand-in for net.minecraft 1.19.3 (compile only): a world's chunk generator.
package net.minecraft.world.level.chunk;

public class ChunkGenerator {
}
