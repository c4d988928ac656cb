// Stand-in for net.minecraft 1.15.2 (compile only): a player's network connection.
package net.minecraft.server.v1_15_R1;

import io.netty.channel.Channel;

public class NetworkManager {
    public Channel channel;

    public boolean isConnected() {
        return false;
    }
}
