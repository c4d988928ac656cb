// Stand-in for net.minecraft 1.15.2 (compile only): a packet.
package net.minecraft.server.v1_15_R1;

public interface Packet<T> {
}
