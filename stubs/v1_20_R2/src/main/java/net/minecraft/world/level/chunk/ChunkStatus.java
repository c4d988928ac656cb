// Stand-in for net.minecraft 1.20.2 (compile only): a chunk's generation status.
package net.minecraft.world.level.chunk;

public class ChunkStatus {
    public static ChunkStatus n;
}
