// Stand-in for net.minecraft 1.18.2 (compile only): the entity removal packet.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;

public class PacketPlayOutEntityDestroy implements Packet<Object> {
    public PacketPlayOutEntityDestroy(int... entityIds) {
    }
}
