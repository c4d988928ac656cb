// Stand-in for net.minecraft 1.19.3 (compile only): the link of a chat message to its sender's chain.
package net.minecraft.network.chat;

import java.util.UUID;

public class SignedMessageLink {
    public static SignedMessageLink a(UUID sender) {
        return null;
    }
}
