// Stand-in for net.minecraft 1.19.2 (ClientboundForgetLevelChunkPacket): the client forgets a chunk.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;

public class PacketPlayOutUnloadChunk implements Packet<Object> {
    private final int x;
    private final int z;

    public PacketPlayOutUnloadChunk(int x, int z) {
        this.x = x;
        this.z = z;
    }
}
