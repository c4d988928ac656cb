// Stand-in for net.minecraft 1.19.4 (compile only): the entity attributes packet.
package net.minecraft.network.protocol.game;

import java.util.Collection;

import net.minecraft.network.protocol.Packet;
import net.minecraft.world.entity.ai.attributes.AttributeModifiable;

public class PacketPlayOutUpdateAttributes implements Packet<Object> {
    public PacketPlayOutUpdateAttributes(int entityId, Collection<AttributeModifiable> attributes) {
    }
}
