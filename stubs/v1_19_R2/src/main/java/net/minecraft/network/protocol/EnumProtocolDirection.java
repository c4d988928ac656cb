// Stand-in for net.minecraft 1.19.3 (compile only): the direction of a packet.
package net.minecraft.network.protocol;

public enum EnumProtocolDirection {
    b
}
