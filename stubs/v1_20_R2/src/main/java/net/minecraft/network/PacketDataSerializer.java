// Stand-in for net.minecraft 1.20.2 (compile only): a packet buffer.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;

public class PacketDataSerializer {
    public PacketDataSerializer(ByteBuf buffer) {
    }

    public int readableBytes() {
        return 0;
    }

    public PacketDataSerializer k(int value) {
        return this;
    }

    public PacketDataSerializer c(int value) {
        return this;
    }

    public PacketDataSerializer a(double value) {
        return this;
    }

    public PacketDataSerializer a(boolean value) {
        return this;
    }
}
