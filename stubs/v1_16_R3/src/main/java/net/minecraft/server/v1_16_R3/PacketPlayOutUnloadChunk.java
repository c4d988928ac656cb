// Stand-in for net.minecraft 1.16.5 (compile only): the chunk unload packet.
package net.minecraft.server.v1_16_R3;

public class PacketPlayOutUnloadChunk implements Packet<Object> {
    public PacketPlayOutUnloadChunk(int x, int z) {
    }
}
