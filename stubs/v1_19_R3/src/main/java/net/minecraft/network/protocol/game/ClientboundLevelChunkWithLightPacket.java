// Stand-in for net.minecraft 1.19.4 (compile only): the chunk data and light packet.
package net.minecraft.network.protocol.game;

import java.util.BitSet;

import net.minecraft.network.protocol.Packet;
import net.minecraft.world.level.chunk.Chunk;
import net.minecraft.world.level.lighting.LightEngine;

public class ClientboundLevelChunkWithLightPacket implements Packet<Object> {
    public ClientboundLevelChunkWithLightPacket(Chunk chunk, LightEngine light, BitSet skyLight, BitSet blockLight, boolean trustEdges) {
    }
}
