// Stand-in for net.minecraft 1.18.2 (compile only): a connection protocol (handshake, play, ...).
package net.minecraft.network;

import net.minecraft.network.protocol.EnumProtocolDirection;
import net.minecraft.network.protocol.Packet;

public enum EnumProtocol {
    ;

    public Integer a(EnumProtocolDirection direction, Packet<?> packet) {
        return null;
    }
}
