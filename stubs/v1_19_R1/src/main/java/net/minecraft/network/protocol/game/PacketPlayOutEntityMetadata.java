// Stand-in for net.minecraft 1.19.2 (ClientboundSetEntityDataPacket): synced values of an entity.
package net.minecraft.network.protocol.game;

import java.util.List;

import net.minecraft.network.PacketDataSerializer;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.syncher.DataWatcher;

public class PacketPlayOutEntityMetadata implements Packet<Object> {
    private final int entityId;
    private final List<DataWatcher.Item<?>> items;

    public PacketPlayOutEntityMetadata(int entityId, DataWatcher data, boolean all) {
        this.entityId = entityId;
        this.items = data.all();
    }

    /** Reads the entity id and the values from a buffer. */
    public PacketPlayOutEntityMetadata(PacketDataSerializer buffer) {
        this.entityId = buffer.readVarInt();
        this.items = DataWatcher.read(buffer);
    }

    /** The values (the list itself). */
    public List<DataWatcher.Item<?>> b() {
        return items;
    }
}
