// Stand-in for net.minecraft 1.19.3 (compile only): a world on the server.
package net.minecraft.server.level;

import net.minecraft.core.BlockPosition;
import net.minecraft.world.level.World;
import net.minecraft.world.level.chunk.Chunk;

public class WorldServer extends World {
    public ChunkProviderServer k() {
        return null;
    }

    public WorldServer getMinecraftWorld() {
        return this;
    }

    public Chunk d(int chunkX, int chunkZ) {
        return null;
    }

    public boolean t(BlockPosition position) {
        return false;
    }
}
