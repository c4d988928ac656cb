// Stand-in for net.minecraft 1.16.5 (compile only): a packet buffer.
package net.minecraft.server.v1_16_R3;

import io.netty.buffer.ByteBuf;

public class PacketDataSerializer {
    public PacketDataSerializer(ByteBuf buffer) {
    }
}
