// Stand-in for net.minecraft 1.20.2 (compile only): a world on the server.
package net.minecraft.server.level;

import java.util.Map;
import net.minecraft.core.BlockPosition;
import net.minecraft.world.level.RayTrace;
import net.minecraft.world.level.World;
import net.minecraft.world.level.chunk.Chunk;
import net.minecraft.world.phys.MovingObjectPositionBlock;
import org.bukkit.block.BlockState;

public class WorldServer extends World {
    public boolean captureTreeGeneration;
    public boolean captureBlockStates;
    /**
     * Null here; CraftBukkit starts it as an empty ordered map.
     */
    public Map<BlockPosition, BlockState> capturedBlockStates;

    public Chunk d(int chunkX, int chunkZ) {
        return null;
    }

    public MovingObjectPositionBlock a(RayTrace rayTrace) {
        return null;
    }

    public WorldServer getMinecraftWorld() {
        return this;
    }

    public ChunkProviderServer k() {
        return null;
    }
}
