// Stand-in for net.minecraft 1.19.3 (compile only): the action bar text packet.
package net.minecraft.network.protocol.game;

import net.minecraft.network.chat.IChatBaseComponent;
import net.minecraft.network.protocol.Packet;

public class ClientboundSetActionBarTextPacket implements Packet<Object> {
    public ClientboundSetActionBarTextPacket(IChatBaseComponent text) {
    }
}
