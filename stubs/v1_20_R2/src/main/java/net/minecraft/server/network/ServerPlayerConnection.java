// Stand-in for net.minecraft 1.20.2 (compile only): a player's connection.
package net.minecraft.server.network;

import net.minecraft.network.protocol.Packet;

public class ServerPlayerConnection {
    public void b(Packet packet) {
    }
}
