// Stand-in for net.minecraft 1.18.2 (compile only): a network packet.
package net.minecraft.network.protocol;

import net.minecraft.network.PacketDataSerializer;

public interface Packet<T> {
    default void a(PacketDataSerializer buffer) {
    }
}
