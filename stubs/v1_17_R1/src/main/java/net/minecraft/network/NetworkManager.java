// Stand-in for net.minecraft 1.17.1 (compile only): a client's network connection.
package net.minecraft.network;

import io.netty.channel.Channel;

public class NetworkManager {
    public Channel k;

    public boolean isConnected() {
        return false;
    }
}
