// Stand-in for net.minecraft 1.17.1 (compile only): the chunk unload packet.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;

public class PacketPlayOutUnloadChunk implements Packet<Object> {
    public PacketPlayOutUnloadChunk(int x, int z) {
    }
}
