// Stand-in for net.minecraft 1.19.3 (compile only): a player's connection that packets are sent through.
package net.minecraft.server.network;

import net.minecraft.network.protocol.Packet;

public interface ServerPlayerConnection {
    default void a(Packet<?> packet) {
    }
}
