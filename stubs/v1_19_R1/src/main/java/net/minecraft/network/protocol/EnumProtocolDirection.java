// Stand-in for net.minecraft 1.19.2 (PacketFlow): the direction of a packet.
package net.minecraft.network.protocol;

public enum EnumProtocolDirection {
    b
}
