// Stand-in for net.minecraft 1.19.3 (compile only): a player's game connection.
package net.minecraft.server.network;

import net.minecraft.network.NetworkManager;
import net.minecraft.network.chat.PlayerChatMessage;

public class PlayerConnection implements ServerPlayerConnection {
    public NetworkManager b;

    public NetworkManager a() {
        return null;
    }

    public boolean isDisconnected() {
        return false;
    }

    public void chat(String message, PlayerChatMessage chatMessage, boolean async) {
    }
}
