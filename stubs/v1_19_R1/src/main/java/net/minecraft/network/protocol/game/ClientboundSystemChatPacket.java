// Stand-in for net.minecraft 1.19.2 (as CraftBukkit has it): a system chat message to a player, as JSON text, and whether it shows above the hotbar.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;

public class ClientboundSystemChatPacket implements Packet<Object> {
    private final String content;
    private final boolean overlay;

    public ClientboundSystemChatPacket(String content, boolean overlay) {
        this.content = content;
        this.overlay = overlay;
    }
}
