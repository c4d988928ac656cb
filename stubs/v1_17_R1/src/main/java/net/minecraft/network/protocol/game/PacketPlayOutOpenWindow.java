// Stand-in for net.minecraft 1.17.1 (compile only): the open window packet.
package net.minecraft.network.protocol.game;

import net.minecraft.network.chat.IChatBaseComponent;
import net.minecraft.network.protocol.Packet;
import net.minecraft.world.inventory.Containers;

public class PacketPlayOutOpenWindow implements Packet<Object> {
    public PacketPlayOutOpenWindow(int windowId, Containers<?> type, IChatBaseComponent title) {
    }
}
