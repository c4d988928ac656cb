// Stand-in for net.minecraft 1.20.1 (compile only): a packet.
package net.minecraft.network.protocol;

public interface Packet {
}
