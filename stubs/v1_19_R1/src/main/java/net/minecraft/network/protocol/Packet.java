// Stand-in for net.minecraft 1.19.2: a packet.
package net.minecraft.network.protocol;

import net.minecraft.network.PacketDataSerializer;

public interface Packet<T> {
    /** Writes the packet. */
    default void a(PacketDataSerializer serializer) {
    }
}
