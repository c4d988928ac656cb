// Stand-in for net.minecraft 1.17.1 (compile only): the entity attributes packet.
package net.minecraft.network.protocol.game;

import java.util.Collection;

import net.minecraft.network.protocol.Packet;

public class PacketPlayOutUpdateAttributes implements Packet<Object> {
    public PacketPlayOutUpdateAttributes(int entityId, Collection<?> attributes) {
    }
}
