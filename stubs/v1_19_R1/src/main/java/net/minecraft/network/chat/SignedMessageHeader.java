// Stand-in for net.minecraft 1.19.2: the header of a chat message (its sender).
package net.minecraft.network.chat;

import java.util.UUID;

public class SignedMessageHeader {
    private final UUID sender;

    public SignedMessageHeader(UUID sender) {
        this.sender = sender;
    }

    public UUID c() {
        return sender;
    }
}
