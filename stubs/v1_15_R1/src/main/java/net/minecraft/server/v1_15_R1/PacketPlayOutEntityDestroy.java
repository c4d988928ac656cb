// Stand-in for net.minecraft 1.15.2 (compile only): the entity removal packet.
package net.minecraft.server.v1_15_R1;

public class PacketPlayOutEntityDestroy implements Packet<Object> {
    public PacketPlayOutEntityDestroy(int... ids) {
    }
}
