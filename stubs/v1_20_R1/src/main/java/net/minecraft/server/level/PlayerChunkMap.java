// Stand-in for net.minecraft 1.20.1 (compile only): the chunk map that sends packets to the players tracking an entity (name chosen here; the code never names it).
package net.minecraft.server.level;

import net.minecraft.network.protocol.Packet;
import net.minecraft.world.entity.Entity;

public class PlayerChunkMap {
    public void a(Entity entity, Packet packet) {
    }
}
