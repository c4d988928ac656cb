// Stand-in for net.minecraft 1.20.1 (compile only): the packet of an entity's metadata.
package net.minecraft.network.protocol.game;

import java.util.List;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.syncher.DataWatcher;

/**
 * The constructor keeps neither argument here, while the game's packet holds the entity id and
 * values to send.
 */
public class PacketPlayOutEntityMetadata implements Packet {
    public PacketPlayOutEntityMetadata(int id, List<DataWatcher.b<?>> items) {
    }

    public List<DataWatcher.b<?>> c() {
        return null;
    }
}
