// Stand-in for net.minecraft 1.15.2 (compile only): the open window packet.
package net.minecraft.server.v1_15_R1;

public class PacketPlayOutOpenWindow implements Packet<Object> {
    public PacketPlayOutOpenWindow(int windowId, Containers type, IChatBaseComponent title) {
    }
}
