// Stand-in for net.minecraft 1.19.4 (compile only): the custom chat completions packet.
package net.minecraft.network.protocol.game;

import java.util.List;

import net.minecraft.network.protocol.Packet;

public class ClientboundCustomChatCompletionsPacket implements Packet<Object> {
    public ClientboundCustomChatCompletionsPacket(Action action, List<String> entries) {
    }

    // What the packet does with the entries.
    public enum Action {
        a, b
    }
}
