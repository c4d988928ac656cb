// Stand-in for net.minecraft 1.19.4 (compile only): a player's game connection.
package net.minecraft.server.network;

public class PlayerConnection implements ServerPlayerConnection {
    public boolean isDisconnected() {
        return false;
    }
}
