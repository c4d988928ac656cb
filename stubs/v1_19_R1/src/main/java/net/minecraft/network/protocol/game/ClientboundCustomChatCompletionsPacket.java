// Stand-in for net.minecraft 1.19.2: words added to or removed from the client's chat completion.
package net.minecraft.network.protocol.game;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.protocol.Packet;

public class ClientboundCustomChatCompletionsPacket implements Packet<Object> {
    private final a action;
    private final List<String> entries;

    public ClientboundCustomChatCompletionsPacket(a action, List<String> entries) {
        this.action = action;
        this.entries = new ArrayList<>(entries);
    }

    /** Add or remove. */
    public enum a {
        a,
        b
    }
}
