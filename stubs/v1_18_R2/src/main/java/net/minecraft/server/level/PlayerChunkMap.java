// Stand-in for net.minecraft 1.18.2 (compile only): a world's chunk map, which tracks the entities for the players.
package net.minecraft.server.level;

import net.minecraft.network.protocol.Packet;
import net.minecraft.world.entity.Entity;

public class PlayerChunkMap {
    public void a(Entity entity, Packet<?> packet) {
    }
}
