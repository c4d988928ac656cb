// Stand-in for net.minecraft 1.19.2 (ServerboundSignUpdatePacket): the client sends back the lines of an edited sign.
package net.minecraft.network.protocol.game;

import net.minecraft.core.BlockPosition;
import net.minecraft.network.protocol.Packet;

public class PacketPlayInUpdateSign implements Packet<Object> {
    private final BlockPosition pos;
    private final String[] lines;

    public PacketPlayInUpdateSign(BlockPosition pos, String[] lines) {
        this.pos = pos;
        this.lines = lines;
    }
}
