// Stand-in for net.minecraft 1.16.5 (compile only): the game state change packet.
package net.minecraft.server.v1_16_R3;

public class PacketPlayOutGameStateChange implements Packet<Object> {
    public static a d;

    public static class a {
    }
}
