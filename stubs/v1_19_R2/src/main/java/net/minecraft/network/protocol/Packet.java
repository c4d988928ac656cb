// Stand-in for net.minecraft 1.19.3 (compile only): a packet.
package net.minecraft.network.protocol;

import net.minecraft.network.PacketDataSerializer;

public interface Packet<T> {
    default void a(PacketDataSerializer buffer) {
    }
}
