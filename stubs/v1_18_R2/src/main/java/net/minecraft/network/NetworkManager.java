// Stand-in for net.minecraft 1.18.2 (compile only): a client's network connection.
package net.minecraft.network;

import io.netty.channel.Channel;
import io.netty.util.AttributeKey;

public class NetworkManager {
    public static AttributeKey<EnumProtocol> e;
    public Channel m;

    public boolean h() {
        return false;
    }
}
