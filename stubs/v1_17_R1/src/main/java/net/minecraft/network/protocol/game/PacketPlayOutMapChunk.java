// Stand-in for net.minecraft 1.17.1 (compile only): the chunk data packet.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;
import net.minecraft.world.level.chunk.Chunk;

public class PacketPlayOutMapChunk implements Packet<Object> {
    public PacketPlayOutMapChunk(Chunk chunk) {
    }
}
