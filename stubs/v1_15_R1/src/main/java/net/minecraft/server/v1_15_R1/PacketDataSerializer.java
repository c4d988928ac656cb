// Stand-in for net.minecraft 1.15.2 (compile only): a packet buffer.
package net.minecraft.server.v1_15_R1;

import io.netty.buffer.ByteBuf;

public class PacketDataSerializer {
    public PacketDataSerializer(ByteBuf buffer) {
    }
}
