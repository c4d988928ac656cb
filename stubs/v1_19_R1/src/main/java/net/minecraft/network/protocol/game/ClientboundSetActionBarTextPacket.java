// Stand-in for net.minecraft 1.19.2: the packet that shows a text above the hotbar.
package net.minecraft.network.protocol.game;

import net.minecraft.network.chat.IChatBaseComponent;
import net.minecraft.network.protocol.Packet;

public class ClientboundSetActionBarTextPacket implements Packet<Object> {
    private final IChatBaseComponent text;

    public ClientboundSetActionBarTextPacket(IChatBaseComponent text) {
        this.text = text;
    }
}
