// Stand-in for net.minecraft 1.20.1 (compile only): the packet of custom chat completions.
package net.minecraft.network.protocol.game;

import java.util.List;
import net.minecraft.network.protocol.Packet;

public class ClientboundCustomChatCompletionsPacket implements Packet {
    /**
     * Both arguments are dropped, unlike the server's packet, which sends them.
     */
    public ClientboundCustomChatCompletionsPacket(Action action, List<String> entries) {
    }

    public enum Action {
        a, b
    }
}
