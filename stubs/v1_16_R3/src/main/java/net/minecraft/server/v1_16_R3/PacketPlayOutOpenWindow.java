// Stand-in for net.minecraft 1.16.5 (compile only): the open window packet.
package net.minecraft.server.v1_16_R3;

public class PacketPlayOutOpenWindow implements Packet<Object> {
    public PacketPlayOutOpenWindow(int windowId, Containers type, IChatBaseComponent title) {
    }
}
