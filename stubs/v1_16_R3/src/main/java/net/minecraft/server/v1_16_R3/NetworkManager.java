// Stand-in for net.minecraft 1.16.5 (compile only): a player's network connection.
package net.minecraft.server.v1_16_R3;

import io.netty.channel.Channel;

public class NetworkManager {
    public Channel channel;

    public boolean isConnected() {
        return false;
    }
}
