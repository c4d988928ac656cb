// Stand-in for net.minecraft 1.20.2 (compile only): the game state change packet.
package net.minecraft.network.protocol.game;

public class PacketPlayOutGameStateChange {
    public static a d;

    // A kind of game state change.
    public static class a {
    }
}
