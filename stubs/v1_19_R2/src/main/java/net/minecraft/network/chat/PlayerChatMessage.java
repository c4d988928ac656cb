// Stand-in for net.minecraft 1.19.3 (compile only): a player's chat message.
package net.minecraft.network.chat;

public class PlayerChatMessage {
    public PlayerChatMessage(SignedMessageLink link, MessageSignature signature, SignedMessageBody body, IChatBaseComponent unsignedContent, FilterMask filterMask) {
    }

    public PlayerChatMessage a(IChatBaseComponent unsignedContent) {
        return null;
    }
}
