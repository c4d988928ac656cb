// Stand-in for net.minecraft 1.19.2: a chat message a player sent.
package net.minecraft.network.chat;

import java.util.Optional;

public class PlayerChatMessage {
    private final SignedMessageHeader header;
    private final IChatBaseComponent content;

    public PlayerChatMessage(SignedMessageHeader header, IChatBaseComponent content) {
        this.header = header;
        this.content = content;
    }

    public Optional<?> l() {
        return Optional.empty();
    }

    public SignedMessageHeader b() {
        return header;
    }

    /** The message with other text. */
    public PlayerChatMessage a(IChatBaseComponent text) {
        return new PlayerChatMessage(header, text);
    }
}
