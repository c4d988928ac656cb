// Stand-in for net.minecraft 1.19.2 (FriendlyByteBuf): a byte buffer that packets are written to.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.DuplicatedByteBuf;

@SuppressWarnings("deprecation")
public class PacketDataSerializer extends DuplicatedByteBuf {
    public PacketDataSerializer(ByteBuf buffer) {
        super(buffer);
    }

    /** Writes a variable-length int. */
    public PacketDataSerializer d(int value) {
        while ((value & ~0x7F) != 0) {
            writeByte((value & 0x7F) | 0x80);
            value >>>= 7;
        }
        writeByte(value);
        return this;
    }

    /** Reads a variable-length int. */
    public int readVarInt() {
        int value = 0;
        int shift = 0;
        byte b;
        do {
            b = readByte();
            value |= (b & 0x7F) << shift;
            shift += 7;
        } while ((b & 0x80) != 0);
        return value;
    }
}
