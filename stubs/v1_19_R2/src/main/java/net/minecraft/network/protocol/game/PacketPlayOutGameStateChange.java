// Stand-in for net.minecraft 1.19.3 (compile only): the game state change packet.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;

public class PacketPlayOutGameStateChange implements Packet<Object> {
    public static a d;

    // A kind of game state change.
    public static class a {
    }
}
