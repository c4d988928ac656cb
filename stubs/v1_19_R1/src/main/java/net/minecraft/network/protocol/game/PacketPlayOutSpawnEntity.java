// Stand-in for net.minecraft 1.19.2 (ClientboundAddEntityPacket): an entity appears on the client.
package net.minecraft.network.protocol.game;

import java.util.UUID;

import net.minecraft.network.protocol.Packet;
import net.minecraft.world.entity.Entity;

public class PacketPlayOutSpawnEntity implements Packet<Object> {
    private final int entityId;
    private final UUID uuid;
    private final String type;
    private final double x;
    private final double y;
    private final double z;
    private final int data;

    public PacketPlayOutSpawnEntity(Entity entity, int data) {
        this.entityId = entity.ae();
        this.uuid = entity.getUniqueID();
        this.type = entity.getClass().getSimpleName();
        this.x = entity.cY().c;
        this.y = entity.cY().d;
        this.z = entity.cY().e;
        this.data = data;
    }
}
