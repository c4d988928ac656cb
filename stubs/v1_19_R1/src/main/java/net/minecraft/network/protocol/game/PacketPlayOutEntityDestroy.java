// Stand-in for net.minecraft 1.19.2 (ClientboundRemoveEntitiesPacket): removes entities from the client.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;

public class PacketPlayOutEntityDestroy implements Packet<Object> {
    private final int[] entityIds;

    public PacketPlayOutEntityDestroy(int... entityIds) {
        this.entityIds = entityIds.clone();
    }
}
