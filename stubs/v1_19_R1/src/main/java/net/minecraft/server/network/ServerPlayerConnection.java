// Stand-in for net.minecraft 1.19.2: a player's connection as packets are sent through it.
package net.minecraft.server.network;

import net.minecraft.network.protocol.Packet;

public interface ServerPlayerConnection {
    /** Sends a packet to the player. */
    default void a(Packet<?> packet) {
    }
}
