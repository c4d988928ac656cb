// Stand-in for net.minecraft 1.15.2 (compile only): the chunk unload packet.
package net.minecraft.server.v1_15_R1;

public class PacketPlayOutUnloadChunk implements Packet<Object> {
    public PacketPlayOutUnloadChunk(int x, int z) {
    }
}
