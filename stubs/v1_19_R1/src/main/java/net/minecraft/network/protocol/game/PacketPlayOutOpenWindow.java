// Stand-in for net.minecraft 1.19.2 (ClientboundOpenScreenPacket): opens a window with a title.
package net.minecraft.network.protocol.game;

import net.minecraft.network.chat.IChatBaseComponent;
import net.minecraft.network.protocol.Packet;
import net.minecraft.world.inventory.Containers;

public class PacketPlayOutOpenWindow implements Packet<Object> {
    private final int containerId;
    private final Containers<?> type;
    private final IChatBaseComponent title;

    public PacketPlayOutOpenWindow(int containerId, Containers<?> type, IChatBaseComponent title) {
        this.containerId = containerId;
        this.type = type;
        this.title = title;
    }
}
