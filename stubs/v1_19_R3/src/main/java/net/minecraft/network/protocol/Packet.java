// Stand-in for net.minecraft 1.19.4 (compile only): a packet.
package net.minecraft.network.protocol;

public interface Packet<T> {
}
