// Stand-in for net.minecraft 1.17.1 (compile only): the game state change packet.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;

public class PacketPlayOutGameStateChange implements Packet<Object> {
    public static a d;

    public static class a {
    }
}
