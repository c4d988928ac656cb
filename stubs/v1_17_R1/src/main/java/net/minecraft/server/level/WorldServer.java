// Stand-in for net.minecraft 1.17.1 (compile only): a world of the server.
package net.minecraft.server.level;

import java.util.List;

import net.minecraft.world.level.World;
import net.minecraft.world.level.chunk.Chunk;

public class WorldServer extends World {
    /**
     * Gives null in this stub, unlike the server, which returns a list.
     */
    public List<EntityPlayer> getPlayers() {
        return null;
    }

    public Chunk getChunkAt(int x, int z) {
        return null;
    }
}
