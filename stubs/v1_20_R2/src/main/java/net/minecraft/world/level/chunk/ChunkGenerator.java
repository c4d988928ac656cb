// Stand-in for net.minecraft 1.20.2 (compile only): a world's chunk generator (name chosen here; the code never names it).
package net.minecraft.world.level.chunk;

public class ChunkGenerator {
}
