// Stand-in for net.minecraft 1.20.1 (compile only): the packet of an entity's attributes.
package net.minecraft.network.protocol.game;

import java.util.Collection;
import net.minecraft.network.protocol.Packet;
import net.minecraft.world.entity.ai.attributes.AttributeModifiable;

/**
 * The constructor keeps neither argument here, while the game copies the id and each attribute's
 * values.
 */
public class PacketPlayOutUpdateAttributes implements Packet {
    public PacketPlayOutUpdateAttributes(int id, Collection<AttributeModifiable> attributes) {
    }
}
