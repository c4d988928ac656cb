// Stand-in for net.minecraft 1.19.4 (compile only): the entity data packet.
package net.minecraft.network.protocol.game;

import java.util.List;

import net.minecraft.network.protocol.Packet;
import net.minecraft.network.syncher.DataWatcher;

public class PacketPlayOutEntityMetadata implements Packet<Object> {
    public PacketPlayOutEntityMetadata(int entityId, List<DataWatcher.b<?>> values) {
    }

    public List<DataWatcher.b<?>> c() {
        return null;
    }
}
