// Stand-in for net.minecraft 1.17.1 (compile only): a packet byte buffer.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;

public class PacketDataSerializer {
    public PacketDataSerializer(ByteBuf buffer) {
    }

    public PacketDataSerializer d(int value) {
        return this;
    }

    /**
     * Writes nothing in this stub, unlike the real buffer.
     */
    public PacketDataSerializer writeByte(int value) {
        return this;
    }

    public PacketDataSerializer writeDouble(double value) {
        return this;
    }

    public PacketDataSerializer writeBoolean(boolean value) {
        return this;
    }
}
