// Stand-in for net.minecraft 1.17.1 (compile only): a network packet.
package net.minecraft.network.protocol;

public interface Packet<T> {
}
