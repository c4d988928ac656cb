// Stand-in for net.minecraft 1.16.5 (compile only): the chunk data packet.
package net.minecraft.server.v1_16_R3;

public class PacketPlayOutMapChunk implements Packet<Object> {
    public PacketPlayOutMapChunk(Chunk chunk, int sectionMask) {
    }
}
