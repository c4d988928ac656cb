// Stand-in for net.minecraft 1.15.2 (compile only): the chunk data packet.
package net.minecraft.server.v1_15_R1;

public class PacketPlayOutMapChunk implements Packet<Object> {
    public PacketPlayOutMapChunk(Chunk chunk, int sectionMask) {
    }
}
