// Stand-in for net.minecraft 1.19.4 (compile only): a chunk's generation status.
package net.minecraft.world.level.chunk;

public class ChunkStatus {
    public static ChunkStatus o;
}
