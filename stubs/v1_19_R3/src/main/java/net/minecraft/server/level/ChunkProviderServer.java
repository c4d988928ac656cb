// Stand-in for net.minecraft 1.19.4 (compile only): a world's chunk source.
package net.minecraft.server.level;

import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.lighting.LightEngine;

public class ChunkProviderServer {
    public PlayerChunkMap a;

    public ChunkGenerator g() {
        return null;
    }

    public LightEngine p() {
        return null;
    }
}
