// Stand-in for net.minecraft 1.15.2 (compile only): a world.
package net.minecraft.server.v1_15_R1;

import java.util.Random;

public class World implements GeneratorAccess {
    public Random random;
    public WorldData worldData;

    /**
     * Gives null here; Minecraft's loads the chunk.
     */
    public Chunk getChunkAt(int x, int z) {
        return null;
    }

    public IBlockData getType(BlockPosition position) {
        return null;
    }

    public boolean setTypeAndData(BlockPosition position, IBlockData data, int flags) {
        return false;
    }

    public boolean isRainingAt(BlockPosition position) {
        return false;
    }

    public boolean areChunksLoadedBetween(BlockPosition from, BlockPosition to) {
        return false;
    }

    public MovingObjectPositionBlock rayTrace(RayTrace rayTrace) {
        return null;
    }

    public void broadcastEntityEffect(Entity entity, byte status) {
    }

    public ChunkProviderServer getChunkProvider() {
        return null;
    }
}
