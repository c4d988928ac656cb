// Stand-in for net.minecraft 1.20.2 (compile only): the packet removing entities.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;

public class PacketPlayOutEntityDestroy implements Packet {
    /**
     * The ids are dropped here; the game's packet keeps them to send.
     */
    public PacketPlayOutEntityDestroy(int... ids) {
    }
}
