// Stand-in for net.minecraft 1.16.5 (compile only): the entity removal packet.
package net.minecraft.server.v1_16_R3;

public class PacketPlayOutEntityDestroy implements Packet<Object> {
    public PacketPlayOutEntityDestroy(int... ids) {
    }
}
