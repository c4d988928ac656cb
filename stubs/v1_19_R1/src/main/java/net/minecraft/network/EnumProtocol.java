// Stand-in for net.minecraft 1.19.2 (ConnectionProtocol): a phase of the connection, which numbers its packets.
package net.minecraft.network;

import net.minecraft.network.protocol.EnumProtocolDirection;
import net.minecraft.network.protocol.Packet;

public enum EnumProtocol {
    ;

    /** The packet's id in this phase and direction, or null when the phase has no such packet. */
    public Integer a(EnumProtocolDirection direction, Packet<?> packet) {
        return null;
    }
}
