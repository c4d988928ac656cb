// Stand-in for net.minecraft 1.18.2 (compile only): the entity spawn packet.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;
import net.minecraft.world.entity.Entity;

public class PacketPlayOutSpawnEntity implements Packet<Object> {
    public PacketPlayOutSpawnEntity(Entity entity) {
    }
}
