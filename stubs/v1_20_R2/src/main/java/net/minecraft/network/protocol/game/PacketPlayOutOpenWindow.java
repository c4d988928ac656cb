// Stand-in for net.minecraft 1.20.2 (compile only): the packet opening a window.
package net.minecraft.network.protocol.game;

import net.minecraft.network.chat.IChatBaseComponent;
import net.minecraft.network.protocol.Packet;
import net.minecraft.world.inventory.Containers;

public class PacketPlayOutOpenWindow implements Packet {
    /**
     * Arguments are dropped here; the game's packet keeps id, type and title.
     */
    public PacketPlayOutOpenWindow(int id, Containers type, IChatBaseComponent title) {
    }
}
