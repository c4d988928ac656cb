// Stand-in for net.minecraft 1.20.2 (compile only): the packet of an entity's metadata.
package net.minecraft.network.protocol.game;

import java.util.List;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.syncher.DataWatcher;

public class PacketPlayOutEntityMetadata implements Packet {
    /**
     * Arguments are dropped here; the game's packet keeps id and items.
     */
    public PacketPlayOutEntityMetadata(int id, List<DataWatcher.b<?>> items) {
    }
}
