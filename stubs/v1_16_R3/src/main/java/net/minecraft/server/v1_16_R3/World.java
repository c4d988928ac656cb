// Stand-in for net.minecraft 1.16.5 (compile only): a world.
package net.minecraft.server.v1_16_R3;

import java.util.Random;

public class World implements GeneratorAccess {
    public Random random;

    public Chunk getChunkAt(int x, int z) {
        return null;
    }

    @Override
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
