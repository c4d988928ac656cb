// Stand-in for net.minecraft 1.17.1 (compile only): a world's chunk map, which tracks the entities for the players.
package net.minecraft.server.level;

import net.minecraft.network.protocol.Packet;
import net.minecraft.world.entity.Entity;

public class PlayerChunkMap {
    /**
     * Sends nothing in this stub, unlike the server's chunk map.
     */
    public void broadcast(Entity entity, Packet<?> packet) {
    }
}
