// Stand-in for net.minecraft 1.17.1 (compile only): a player's connection.
package net.minecraft.server.network;

import net.minecraft.network.NetworkManager;

public class PlayerConnection implements ServerPlayerConnection {
    public NetworkManager a;

    public boolean isDisconnected() {
        return false;
    }
}
