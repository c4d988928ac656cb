// Stand-in for net.minecraft 1.18.2 (compile only): a world of the server.
package net.minecraft.server.level;

import java.util.List;

import net.minecraft.world.level.World;
import net.minecraft.world.level.chunk.Chunk;

public class WorldServer extends World {
    public List<EntityPlayer> y() {
        return null;
    }

    public Chunk d(int x, int z) {
        return null;
    }

    public ChunkProviderServer k() {
        return null;
    }
}
