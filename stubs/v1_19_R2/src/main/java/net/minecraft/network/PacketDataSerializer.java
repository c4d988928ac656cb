// Stand-in for net.minecraft 1.19.3 (compile only): a packet buffer.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;

public class PacketDataSerializer {
    public PacketDataSerializer(ByteBuf buffer) {
    }

    public int readableBytes() {
        return 0;
    }

    public PacketDataSerializer writeByte(int value) {
        return this;
    }

    public PacketDataSerializer writeDouble(double value) {
        return this;
    }

    public PacketDataSerializer writeBoolean(boolean value) {
        return this;
    }

    public PacketDataSerializer d(int value) {
        return this;
    }
}
