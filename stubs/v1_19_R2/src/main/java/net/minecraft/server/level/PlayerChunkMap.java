// Stand-in for net.minecraft 1.19.3 (compile only): a world's chunk map and entity trackers.
package net.minecraft.server.level;

import net.minecraft.network.protocol.Packet;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.chunk.Chunk;

public class PlayerChunkMap {
    public void a(Entity entity, Packet<?> packet) {
    }

    public void a(Chunk chunk) {
    }
}
