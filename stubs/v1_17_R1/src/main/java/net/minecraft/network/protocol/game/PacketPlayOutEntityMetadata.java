// Stand-in for net.minecraft 1.17.1 (compile only): the entity metadata packet.
package net.minecraft.network.protocol.game;

import java.util.List;

import net.minecraft.network.PacketDataSerializer;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.syncher.DataWatcher;

public class PacketPlayOutEntityMetadata implements Packet<Object> {
    public PacketPlayOutEntityMetadata(int entityId, DataWatcher watcher, boolean all) {
    }

    public PacketPlayOutEntityMetadata(PacketDataSerializer buffer) {
    }

    public List<DataWatcher.Item<?>> b() {
        return null;
    }
}
