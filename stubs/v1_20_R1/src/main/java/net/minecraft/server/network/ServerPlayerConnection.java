// Stand-in for net.minecraft 1.20.1 (compile only): a player's connection.
package net.minecraft.server.network;

import net.minecraft.network.protocol.Packet;

public class ServerPlayerConnection {
    public void a(Packet packet) {
    }
}
