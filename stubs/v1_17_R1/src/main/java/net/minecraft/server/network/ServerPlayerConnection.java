// Stand-in for net.minecraft 1.17.1 (compile only): a player's connection that takes packets.
package net.minecraft.server.network;

import net.minecraft.network.protocol.Packet;

public interface ServerPlayerConnection {
    /**
     * Sends nothing in this stub, unlike the server's connection.
     */
    default void sendPacket(Packet<?> packet) {
    }
}
