// Stand-in for net.minecraft 1.18.2 (compile only): the direction of a packet.
package net.minecraft.network.protocol;

public enum EnumProtocolDirection {
    b
}
