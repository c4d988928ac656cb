// Stand-in for net.minecraft 1.15.2 (compile only): the generator of a world's chunks.
package net.minecraft.server.v1_15_R1;

public class ChunkGenerator {
}
