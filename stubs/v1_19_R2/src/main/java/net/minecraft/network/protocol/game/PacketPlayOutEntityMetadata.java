// Stand-in for net.minecraft 1.19.3 (compile only): the entity data packet.
package net.minecraft.network.protocol.game;

import java.util.List;

import net.minecraft.network.protocol.Packet;

public class PacketPlayOutEntityMetadata implements Packet<Object> {
    public PacketPlayOutEntityMetadata(int entityId, List<?> values) {
    }
}
