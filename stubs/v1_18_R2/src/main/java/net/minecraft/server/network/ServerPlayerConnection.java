// Stand-in for net.minecraft 1.18.2 (compile only): a player's connection that takes packets.
package net.minecraft.server.network;

import net.minecraft.network.protocol.Packet;

public interface ServerPlayerConnection {
    default void a(Packet<?> packet) {
    }
}
